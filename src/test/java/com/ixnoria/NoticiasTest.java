/*
 * Exercises the news section. Feeds, JSON for RS or RSS built with rss and item for the others,
 * must list newest first, and an item without an image takes the og:image of its page. A late
 * image lookup must not land on a recycled card, and a missing feed shows an error that a refresh
 * can clear. Dragging reorders the sources and the order persists in SharedPreferences. A tapped
 * item opens NoticiaActivity, which handles back, SSL errors and sharing, and on a phone-sized
 * screen every tab logo fits uncut. Pages are reached through the ViewPager, and each page's
 * Periodico comes from its fragment arguments.
 */
package com.ixnoria;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixnoria.model.Noticia;
import com.ixnoria.model.Periodico;
import com.ixnoria.model.Periodicos;
import com.ixnoria.ui.noticia.NoticiaActivity;
import com.terlici.dragndroplist.DragNDropListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticiasTest extends AppTestBase {

    /**
     * Three items deliberately out of date order (oldest, newest, middle), so the sorted list must
     * read Nueva, Media, Antigua.
     */
    private static final String RS = "[{\"title\": \"Antigua\", \"link\": \"https://apirs.realsociedad.com/n/1\", \"date\": \"2026-12-01T10:00:00\"},"
            + "{\"title\": \"Nueva\", \"link\": \"https://apirs.realsociedad.com/n/2\", \"date\": \"2026-12-03T10:00:00\"},"
            + "{\"title\": \"Media\", \"link\": \"https://apirs.realsociedad.com/n/3\", \"date\": \"2026-12-02T10:00:00\"}]";

    /**
     * Wraps items in an RSS 2.0 channel that declares the media namespace, so item can carry
     * media:thumbnail as well as enclosure.
     */
    private static String rss(String... items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
                + String.join("", items) + "</channel></rss>";
    }

    /**
     * The title goes inside CDATA; imagen is raw XML appended after pubDate, or an empty string
     * for an item without an image.
     */
    private static String item(String titulo, String link, String fecha, String imagen) {
        return "<item><title><![CDATA[" + titulo + "]]></title><link>" + link + "</link><pubDate>" + fecha + "</pubDate>"
                + imagen + "</item>";
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    /**
     * Selects the position first, then asks the adapter for the fragment there; callers read its
     * view or arguments afterwards.
     */
    private Fragment pagina(int posicion) {
        ViewPager pager = pager();
        pager.setCurrentItem(posicion);
        return (Fragment) pager.getAdapter().instantiateItem(pager, posicion);
    }

    private static Periodico periodico(Fragment pagina) {
        return pagina.getArguments().getParcelable(Periodico.EXTRA);
    }

    /**
     * Collects titles only from the rows currently laid out, not from the whole adapter, and fails
     * at once if any row hides its date.
     */
    private static List<String> titulos(Fragment pagina) {
        RecyclerView lista = pagina.getView().findViewById(R.id.rv_noticias);
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            titulos.add(((TextView) lista.getChildAt(i).findViewById(R.id.rss_item_title)).getText().toString());
            assertEquals(View.VISIBLE, lista.getChildAt(i).findViewById(R.id.rss_item_date).getVisibility());
        }
        return titulos;
    }

    @Test
    public void cadaFuenteListaSusNoticiasDeLaMasNuevaALaMasAntigua() throws Exception {
        escribir(Periodicos.URL.RS, RS);
        escribir(Periodicos.URL.AS, rss(
                item("Martes", "http://as.com/a/1", "Tue, 01 Dec 2026 10:00:00 +0100", "<enclosure url=\"http://as.com/i/1.jpg\"/>"),
                item("Jueves", "http://as.com/a/2", "Thu, 03 Dec 2026 10:00:00 +0100", "<media:thumbnail url=\"http://as.com/i/2.jpg\"/>")));
        abrir(R.id.nav_noticias);

        final Fragment club = pagina(0);
        // The wait checks the row count because the feed arrives later; the order is compared only
        // once all three rows exist.
        esperar(() -> titulos(club).size() == 3);
        assertEquals(Arrays.asList("Nueva", "Media", "Antigua"), titulos(club));

        final Fragment as = pagina(1);
        esperar(() -> titulos(as).size() == 2);
        assertEquals(Arrays.asList("Jueves", "Martes"), titulos(as));
        // The item with media:thumbnail sorts first, so entry 0 of the Periodico holds its link,
        // showing that a thumbnail is read as well as an enclosure.
        assertEquals("http://as.com/i/2.jpg", periodico(as).getNoticia(0).getImageLink());
    }

    @Test
    public void unaNoticiaDelDvSinImagenTomaLaDeSuPagina() throws Exception {
        escribir(Periodicos.URL.DV, rss(item("Sin imagen", "http://www.diariovasco.com/n/1.html", "Tue, 01 Dec 2026 10:00:00 +0100", "")));
        // The item's page carries an og:image meta tag, and the wait below ends once the item's
        // image link equals that tag's content.
        escribir("http://www.diariovasco.com/n/1.html",
                "<html><head><meta property=\"og:image\" content=\"http://www.diariovasco.com/i/1.jpg\"></head></html>");
        abrir(R.id.nav_noticias);

        final Fragment dv = pagina(2);
        esperar(() -> titulos(dv).size() == 1);
        esperar(() -> "http://www.diariovasco.com/i/1.jpg".equals(periodico(dv).getNoticia(0).getImageLink()));
    }

    /**
     * Returns the resource id the card's image was created from, or 0 when the ImageView has no
     * drawable.
     */
    private static int imagen(RecyclerView.ViewHolder tarjeta) {
        Drawable imagen = ((ImageView) tarjeta.itemView.findViewById(R.id.rss_item_image)).getDrawable();
        return imagen == null ? 0 : shadowOf(imagen).getCreatedFromResId();
    }

    @Test
    public void laImagenDeUnaNoticiaQueLlegaTardeNoCaeEnOtraTarjeta() throws Exception {
        escribir(Periodicos.URL.DV, rss(item("Sin imagen", "http://www.diariovasco.com/n/1.html", "Tue, 01 Dec 2026 10:00:00 +0100", ""),
                item("Con imagen", "http://www.diariovasco.com/n/2.html", "Mon, 30 Nov 2026 10:00:00 +0100",
                        "<enclosure url=\"http://www.diariovasco.com/i/2.jpg\"/>")));
        escribir("http://www.diariovasco.com/i/2.jpg", "imagen");
        abrir(R.id.nav_noticias);
        final Fragment dv = pagina(2);
        esperar(() -> titulos(dv).size() == 2);
        final RecyclerView lista = dv.getView().findViewById(R.id.rv_noticias);
        // Picasso hands its results on in batches, every 200 ms.
        esperar(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The wait ends when the second card's drawable reports -1 instead of a resource id,
            // meaning it was not created from a resource, which here is the image served for that
            // item.
            return imagen(lista.findViewHolderForAdapterPosition(1)) == -1;
        });

        // The first card is bound to the item without an image, then scrolled to the other one
        // before its page (with the paper's placeholder as og:image) answers.
        escribir("http://www.diariovasco.com/n/1.html",
                "<html><head><meta property=\"og:image\" content=\"http://www.diariovasco.com/diariovasco-placeholder.png\"></head></html>");
        RecyclerView.ViewHolder tarjeta = lista.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter adapter = lista.getAdapter();
        // Binding one holder to position 0 and then straight away to position 1 acts like
        // recycling: the page lookup started for item 0 is still pending while the holder already
        // shows item 1.
        adapter.onBindViewHolder(tarjeta, 0);
        adapter.onBindViewHolder(tarjeta, 1);
        // The wait ends when item 0's image link becomes "-1" after its page answers; the holder,
        // now bound to item 1, must still show that item's image.
        esperar(() -> "-1".equals(periodico(dv).getNoticia(0).getImageLink()));
        assertEquals(-1, imagen(tarjeta));
    }

    @Test
    public void unaFuenteSinFeedDaErrorYDeslizarLaRecarga() throws Exception {
        // No feed is written before opening, so the RS page must end on the error snackbar with
        // its ViewSwitcher on the second child.
        abrir(R.id.nav_noticias);
        final Fragment club = pagina(0);
        final ViewSwitcher vista = club.getView().findViewById(R.id.vs);
        esperar(() -> activity.getString(R.string.error_noticias).equals(snackbar()) && vista.getDisplayedChild() == 1);
        final SwipeRefreshLayout swipe = club.getView().findViewById(R.id.swipeLayout);
        // Refreshing is switched on by hand and onRefresh is called directly, as a swipe would do;
        // the spinner must stop even though the feed still fails, and the error view must stay.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) club).onRefresh();
        esperar(() -> !swipe.isRefreshing());
        assertEquals(1, vista.getDisplayedChild());

        // Once the feed exists, a second refresh must replace the error with the three items.
        escribir(Periodicos.URL.RS, RS);
        ((SwipeRefreshLayout.OnRefreshListener) club).onRefresh();
        esperar(() -> titulos(club).size() == 3);

        // Feeds that fail once the user has left the news show nothing in the other section.
        dejarConDescargasPendientes(R.id.nav_noticias, R.id.nav_social);
        // No snackbar text may appear in the section the user moved to.
        assertNull(snackbar());
    }

    @Test
    public void ordenarArrastrandoCambiaLasPestanasYSeGuarda() throws Exception {
        abrir(R.id.nav_noticias);
        shadowOf(activity).clickMenuItem(R.id.ordenar);
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is found by searching its decor view, and the wait lets it lay out the
        // three rows the drag needs.
        esperar(() -> lista(dialogo.getWindow().getDecorView()).getChildCount() >= 3);
        DragNDropListView lista = lista(dialogo.getWindow().getDecorView());

        // The first source (RS) is dragged by its handler down to the third row.
        View handler = lista.getChildAt(0).findViewById(R.id.handler);
        // The handler's drawing rect is converted into the list's coordinates so the touch starts
        // on the handler, the part the drag begins from.
        Rect rect = new Rect();
        handler.getDrawingRect(rect);
        lista.offsetDescendantRectToMyCoords(handler, rect);
        View destino = lista.getChildAt(2);
        tocar(lista, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        // Move and release at the vertical middle of the third row, keeping x on the handler
        // column.
        tocar(lista, MotionEvent.ACTION_MOVE, rect.centerX(), destino.getTop() + destino.getHeight() / 2);
        tocar(lista, MotionEvent.ACTION_UP, rect.centerX(), destino.getTop() + destino.getHeight() / 2);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> true);

        // The saved order lists source ids, each followed by a comma; moving id 0 from the first
        // slot to the third gives 1,2,0, while ids 3 to 6 keep their places.
        assertEquals("1,2,0,3,4,5,6,", activity.getSharedPreferences("PERIODICOS", Context.MODE_PRIVATE).getString("ORDEN", null));
        assertEquals("AS", periodico(pagina(0)).getNombre());
        assertEquals("RS", periodico(pagina(2)).getNombre());

        // Opening the section again must read the saved order back, so the same source stays
        // first.
        abrir(R.id.nav_noticias);
        assertEquals("AS", periodico(pagina(0)).getNombre());
    }

    @Test
    public void unOrdenGuardadoConIdsDeMenosOSinFuenteMuestraLasQueHay() throws Exception {
        // A stored order containing id 9, which no tab matches, and only two valid ids; both the
        // pager and the ordering dialog must list just those two, in stored order.
        RuntimeEnvironment.getApplication().getSharedPreferences("PERIODICOS", Context.MODE_PRIVATE).edit()
                .putString("ORDEN", "3,9,0,").commit();
        abrir(R.id.nav_noticias);
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("Eitb", periodico(pagina(0)).getNombre());
        assertEquals("RS", periodico(pagina(1)).getNombre());

        shadowOf(activity).clickMenuItem(R.id.ordenar);
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, lista(dialogo.getWindow().getDecorView()).getAdapter().getCount());
    }

    /**
     * Depth-first search of the view tree for the first DragNDropListView; returns null when none
     * is found.
     */
    private static DragNDropListView lista(View view) {
        if (view instanceof DragNDropListView) return (DragNDropListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DragNDropListView lista = lista(((ViewGroup) view).getChildAt(i));
                if (lista != null) return lista;
            }
        }
        return null;
    }

    /**
     * Dispatches a single touch event at x, y in the view's own coordinates, then recycles it.
     */
    private static void tocar(View view, int accion, float x, float y) {
        MotionEvent evento = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), accion, x, y, 0);
        view.dispatchTouchEvent(evento);
        evento.recycle();
    }

    /**
     * Shared setup for the NoticiaActivity tests: loads the RS feed, taps the first row, checks
     * that the started intent targets NoticiaActivity, and builds that activity from the intent
     * with setup(), so it is created, started and resumed.
     */
    private NoticiaActivity abrirPrimeraNoticia() throws Exception {
        escribir(Periodicos.URL.RS, RS);
        abrir(R.id.nav_noticias);
        final Fragment club = pagina(0);
        esperar(() -> titulos(club).size() == 3);
        ((RecyclerView) club.getView().findViewById(R.id.rv_noticias)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticiaActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NoticiaActivity.class, intent).setup().get();
    }

    @Test
    public void tocarUnaNoticiaLaAbreYAtrasVuelve() throws Exception {
        NoticiaActivity noticia = abrirPrimeraNoticia();
        WebView web = noticia.findViewById(R.id.rss_item_webpage);
        // After sorting, the first row is the newest item, so its link is the page the WebView
        // must load.
        assertEquals("https://apirs.realsociedad.com/n/2", shadowOf(web).getLastLoadedUrl());

        // Back steps back in the page's history first.
        shadowOf(web).pushEntryToHistory("https://apirs.realsociedad.com/n/2");
        shadowOf(web).pushEntryToHistory("https://apirs.realsociedad.com/n/otra");
        // With two history entries, back must call goBack once and leave the activity open.
        noticia.onBackPressed();
        assertFalse(noticia.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        Toolbar toolbar = noticia.findViewById(R.id.toolbar);
        // Toolbar puts its navigation button in an ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(noticia.isFinishing());
    }

    @Test
    public void continuarAnteUnCertificadoInvalidoNoCargaLaPagina() throws Exception {
        NoticiaActivity noticia = abrirPrimeraNoticia();
        WebView web = noticia.findViewById(R.id.rss_item_webpage);
        final List<String> respuestas = new ArrayList<>();
        // Records which SslErrorHandler method the activity calls, in order.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                respuestas.add("proceed");
            }

            @Override
            public void cancel() {
                respuestas.add("cancel");
            }
        };
        // The SslError argument is null because only the handler is checked; pressing the dialog's
        // positive button must end in cancel, not proceed.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> !respuestas.isEmpty());
        assertEquals(Arrays.asList("cancel"), respuestas);
    }

    @Test
    public void compartirUnaNoticiaAbreElSelectorConTituloYEnlace() throws Exception {
        NoticiaActivity noticia = abrirPrimeraNoticia();
        shadowOf(noticia).clickMenuItem(R.id.share);

        Intent selector = shadowOf(noticia).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT; the shared text is the title, a
        // newline, then the item's link.
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("Nueva\nhttps://apirs.realsociedad.com/n/2", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void enUnMovilCadaPestanaMuestraEnteroElLogoDeSuFuente() throws Exception {
        abrir(R.id.nav_noticias);
        // The TabLayout's first child is its strip of tab views; in each tab view the second child
        // is the title TextView that carries the logo span.
        ViewGroup pestanas = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(7, pestanas.getChildCount());
        for (int i = 0; i < pestanas.getChildCount(); i++) {
            TextView titulo = (TextView) ((ViewGroup) pestanas.getChildAt(i)).getChildAt(1);
            Drawable logo = ((Spanned) titulo.getText()).getSpans(0, 1, ImageSpan.class)[0].getDrawable();
            // Each title must be at least as wide as its logo's bounds, and its first line must
            // have no ellipsized characters.
            assertTrue(titulo.getWidth() >= logo.getBounds().width());
            assertEquals(0, titulo.getLayout().getEllipsisCount(0));
        }
    }
}
