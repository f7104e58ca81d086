package com.ixnoria;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.stubs.ServidorLocal;
import com.ixnoria.ui.HomeActivity;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as HomeActivity joins it, against the local server serving what each test writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder datos = new TemporaryFolder();

    protected HomeActivity activity;

    @Before
    public void arrancarServidor() throws Exception {
        ServidorLocal.arrancar(datos.getRoot());
    }

    /**
     * Each test is a new process for the app: Picasso's singleton goes with it.
     */
    @After
    public void liberarPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * What the server answers to a GET of url.
     */
    protected void escribir(String url, String contenido) throws Exception {
        String sinEsquema = url.replaceFirst("^https?://", "");
        int barra = sinEsquema.indexOf('/');
        File fichero = ServidorLocal.fichero(sinEsquema.substring(0, barra), sinEsquema.substring(barra));
        fichero.getParentFile().mkdirs();
        Files.write(fichero.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts the app and opens a section through the drawer.
     */
    protected HomeActivity abrir(int seccion) throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(seccion, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Starts the app in a section and goes to another before any download answers; then they answer.
     */
    protected void dejarConDescargasPendientes(int seccion, int otra) throws Exception {
        PausedExecutorService descargas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(descargas);
        abrir(seccion);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(otra, 0);
        shadowOf(Looper.getMainLooper()).idle();
        descargas.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper while the downloads answer, until the condition holds.
     */
    protected static void esperar(Callable<Boolean> condicion) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condicion.call()) {
            assertTrue("timed out", System.currentTimeMillis() < fin);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The text of the snackbar shown in the activity, or null.
     */
    protected String snackbar() {
        View texto = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return texto == null ? null : ((TextView) texto).getText().toString();
    }
}
