/*
 * Drives the anthem and social sections under Robolectric. The anthem test catches the MediaPlayer
 * the screen creates through a ShadowMediaPlayer create listener. It then checks the lyrics text,
 * the play/pause icon, the seek bar's progress as the main looper's clock moves on, dragging the
 * bar, the info dialog, and the player's state after leaving the section. The social test walks
 * each tab, comparing its icon span with SocialIndicatorAdapter.ICONS and the page its WebView
 * last loaded with the expected list.
 */
package com.ixnoria;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnoria.adapters.SocialIndicatorAdapter;
import com.ixnoria.stubs.IniciarApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HimnoYSocialTest extends AppTestBase {

    /**
     * Returns the resource id the button's current drawable was created from, so the icon can be
     * compared with android.R.drawable ids.
     */
    private static int icono(ImageButton boton) {
        return shadowOf(boton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Touches the bar at a fraction of its track, measured between the left and right padding; for
     * example 0.5 on a 200 px bar with 10 px padding on each side gives x = 10 + 0.5 * 180 = 100.
     * The touch uses the bar's vertical middle, and the event is recycled once dispatched.
     */
    private static void tocar(SeekBar barra, int accion, float fraccion) {
        float x = barra.getPaddingLeft() + fraccion * (barra.getWidth() - barra.getPaddingLeft() - barra.getPaddingRight());
        MotionEvent evento = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), accion, x, barra.getHeight() / 2f, 0);
        barra.dispatchTouchEvent(evento);
        evento.recycle();
    }

    @Test
    public void himnoConLetraMusicaBarraEInfo() throws Exception {
        IniciarApp.registrarHimno("com.ixnoria");
        // A one-element array lets the lambda store the player, because a local captured by a
        // lambda must be effectively final.
        final MediaPlayer[] reproductor = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> reproductor[0] = player);
        abrir(R.id.nav_himno);

        String letra;
        // The expected lyrics are read straight from the raw resource as UTF-8, so the text view
        // must show that file unchanged.
        try (InputStream in = activity.getResources().openRawResource(R.raw.himno)) {
            letra = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(letra, ((TextView) activity.findViewById(R.id.himno_letra)).getText().toString());

        ImageButton boton = activity.findViewById(R.id.ButtonTestPlayPause);
        SeekBar barra = activity.findViewById(R.id.SeekBarTestPlay);
        boton.performClick();
        assertEquals(android.R.drawable.ic_media_pause, icono(boton));
        // With the bar's scale set by the 60 s to 100 mapping the drag case relies on, six seconds
        // should give about 10; the window above 5 allows for lag in the bar's updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("progreso " + barra.getProgress(), barra.getProgress() > 5 && barra.getProgress() <= 10);

        // Dragged to the middle: the anthem goes on from there (30 s of 60 s).
        tocar(barra, MotionEvent.ACTION_DOWN, 0.1f);
        tocar(barra, MotionEvent.ACTION_MOVE, 0.5f);
        tocar(barra, MotionEvent.ACTION_UP, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds from the middle add about 5, hence the 50 to 55 window.
        assertTrue("progreso " + barra.getProgress(), barra.getProgress() >= 50 && barra.getProgress() <= 55);

        boton.performClick();
        assertEquals(android.R.drawable.ic_media_play, icono(boton));
        // Progress is read right after pausing; advancing the clock with the player paused must
        // leave the bar where it was.
        int pausado = barra.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(pausado, barra.getProgress());

        shadowOf(activity).clickMenuItem(R.id.info);
        // The info dialog's text is read from android.R.id.message, the view AlertDialog uses for
        // its message.
        TextView mensaje = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.himno_info), mensaje.getText().toString());

        // Playing, then leaving for another section: the player is released.
        boton.performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_social, 0);
        // The main looper is drained so that any pending work from the section change runs before
        // the captured player's state is read; END is the state MediaPlayer enters after
        // release().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductor[0]).getState());
    }

    @Test
    public void redesSocialesConSuIconoYSuPagina() throws Exception {
        abrir(R.id.nav_social);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Expected page for each tab in tab order; index i here is paired with tab i and with
        // SocialIndicatorAdapter.ICONS[i].
        String[] urls = {"https://www.facebook.com/RealSociedadFutbol", "https://mobile.twitter.com/RealSociedad",
                "http://www.youtube.com/realsociedadtv", "https://plus.google.com/114458618671147312426/posts",
                "https://www.instagram.com/realsociedad/?hl=es"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < urls.length; i++) {
            // The tab label is a Spanned whose first character carries an ImageSpan; that span's
            // drawable was created from the tab's icon resource.
            ImageSpan icono = ((Spanned) tabs.getTabAt(i).getText()).getSpans(0, 1, ImageSpan.class)[0];
            assertEquals(SocialIndicatorAdapter.ICONS[i], shadowOf(icono.getDrawable()).getCreatedFromResId());
            // The page is selected and the looper idled before its fragment is looked up, so that
            // getView() below has a view to search.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment pagina = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            WebView web = pagina.getView().findViewById(R.id.rss_item_webpage);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
