package com.ixnoria.stubs;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnoria.R;
import com.ixnoria.model.Periodico;
import com.ixnoria.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (its host here) against the local server's sample data
 * (stubs/data): opens HomeActivity, then each section through the drawer, and prints what each
 * one shows, on a tall screen so that whole lists show.
 * Run it with: mvn -q test -Dtest=IniciarApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IniciarApp {

    private static final int[] SECCIONES = {R.id.nav_noticias, R.id.nav_clasificacion, R.id.nav_calendario,
            R.id.nav_jornada, R.id.nav_resultados, R.id.nav_himno, R.id.nav_social};

    @Test
    public void iniciar() throws Exception {
        ServidorLocal.arrancar(new File(System.getProperty("stubs.data")));
        registrarHimno("com.ixnoria");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        for (int seccion : SECCIONES) {
            nav.getMenu().performIdentifierAction(seccion, 0);
            esperar(2000);
            System.out.println("== " + nav.getMenu().findItem(seccion).getTitle());
            ViewPager pager = activity.findViewById(R.id.pager);
            if (pager != null) {
                for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i);
                    esperar(1500);
                    Fragment pagina = (Fragment) pager.getAdapter().instantiateItem(pager, i);
                    Object periodico = pagina.getArguments() == null ? null : pagina.getArguments().get("extra_periodico");
                    System.out.println("-- pestaña " + (i + 1) + (periodico == null ? "" : ": " + ((Periodico) periodico).getNombre()));
                    imprimir(pagina.getView());
                }
            } else {
                imprimir(activity.findViewById(R.id.content));
            }
        }
    }

    /**
     * The host's part: media info for the anthem, without which MediaPlayer.create answers null.
     */
    public static void registrarHimno(String paquete) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + paquete + "/" + R.raw.mus_himno),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Runs the main looper while the background downloads answer.
     */
    static void esperar(long ms) throws InterruptedException {
        long fin = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Prints the shown texts, one line for the plain views of each group, and the pages that
     * WebViews load.
     */
    private static void imprimir(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            System.out.println(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            StringBuilder linea = new StringBuilder();
            for (int i = 0; i < grupo.getChildCount(); i++) {
                View hijo = grupo.getChildAt(i);
                if (hijo instanceof TextView && hijo.getVisibility() == View.VISIBLE
                        && ((TextView) hijo).getText().toString().trim().length() > 0) {
                    linea.append(linea.length() > 0 ? " | " : "").append(((TextView) hijo).getText().toString().trim());
                }
            }
            if (linea.length() > 0) System.out.println(linea);
            for (int i = 0; i < grupo.getChildCount(); i++) {
                if (grupo.getChildAt(i) instanceof ViewGroup) imprimir(grupo.getChildAt(i));
            }
        }
    }
}
