/*
 * Drives the sports sections end to end through HomeActivity against the local server, writing
 * each endpoint's JSON before opening a section. Helpers build match and season JSON, read texts,
 * background colours and crest ids from row views, and move the pager. Each test waits with
 * esperar until the view reflects a download, then checks the rows, the chosen jornada, the dialog
 * texts and the snackbar shown when a download fails or finds no data.
 */
package com.ixnoria;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixnoria.adapters.ResultadosIndicatorAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Standings, the club's calendar, the matchday and results, each opened from HomeActivity.
 */
public class DeportesTest extends AppTestBase {

    /**
     * Same base as the parser's URL_PARTIDOS, so writing PARTIDOS plus 'laliga' sets what the
     * app's league download reads.
     */
    static final String PARTIDOS = "https://api.example/api/GestionDeportiva/GetPartidos?competicion=";
    /**
     * The test writes this with '1' appended, the address the first standings tab reads.
     */
    private static final String CLASIFICACION = "https://api.example/api/GestionDeportiva/GetClasificacion?jwt=YOUR_JWT_TOKEN_";

    /**
     * One match in the field names ResultadosParser reads; -1 goals mark a match not yet played.
     */
    static String partido(int jornada, String fecha, String local, String visitante, int golesLocal, int golesVisitante) {
        return "{\"jornada\": " + jornada + ", \"fecha\": \"" + fecha + "\", \"local\": \"" + local + "\", \"visitante\": \""
                + visitante + "\", \"golesLocal\": " + golesLocal + ", \"golesVisitante\": " + golesVisitante + "}";
    }

    /**
     * Joins match objects into the JSON array a season download returns.
     */
    static String temporada(String... partidos) {
        return "[" + String.join(",", partidos) + "]";
    }

    /**
     * Jornada 1 played, jornada 2 half played, jornadas 3 and 4 to come.
     */
    private static final String LIGA = temporada(
            partido(3, "2026-08-31T00:00:00", "Real Sociedad", "Real Madrid", -1, -1),
            partido(3, "2026-08-30T18:30:00", "Betis", "Athletic", -1, -1),
            partido(1, "2026-08-17T21:00:00", "Real Sociedad", "Barcelona", 2, 1),
            partido(1, "2026-08-16T19:00:00", "Sevilla", "Valencia", 3, 0),
            partido(2, "2026-08-24T20:00:00", "Athletic", "Real Sociedad", 0, 0),
            partido(2, "2026-08-23T19:00:00", "Barcelona", "Villarreal", -1, -1),
            partido(2, "2026-08-25T22:00:00", "Valencia", "Real Madrid", 1, 3),
            partido(4, "2026-09-13T14:00:00", "Sevilla", "Real Sociedad", -1, -1));

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    /**
     * The view's background is expected to be a ColorDrawable, or the cast fails.
     */
    private static int fondo(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Robolectric's shadow reports which drawable resource the crest image was made from.
     */
    private static int escudo(View fila, int id) {
        return shadowOf(((ImageView) fila.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Moves the pager, runs the looper so the page gets built, then asks the adapter for that
     * position's fragment.
     */
    private Fragment pagina(int posicion) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(posicion);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, posicion);
    }

    @Test
    public void clasificacionConZonasEscudosYElClubResaltado() throws Exception {
        // Twenty teams in table order; the club sits at index 4.
        String[] equipos = {"Real Madrid", "FC Barcelona", "Atlético de Madrid", "Villarreal C.F.", "Real Sociedad",
                "Athletic Club", "Real Betis", "Sevilla F.C.", "Valencia C.F.", "Girona FC", "R.C. Celta", "Getafe CF",
                "R.C.D. Espanyol", "Deportivo Alavés", "S.D. Eibar", "Levante UD", "C.D. Leganés", "Real Valladolid",
                "Rayo Vallecano", "S.D. Huesca"};
        StringBuilder filas = new StringBuilder("[");
        for (int i = 0; i < equipos.length; i++) {
            // Row i gets 10 - i/2 wins, i/2 losses, i goals against and 30 - i points, so the
            // first row reads goals '20-0' and 30 points.
            filas.append(i > 0 ? "," : "").append("{\"nombre\": \"").append(equipos[i]).append("\", \"pj\": 10, \"pg\": ")
                    .append(10 - i / 2).append(", \"pe\": 0, \"pp\": ").append(i / 2).append(", \"gf\": 20, \"gc\": ")
                    .append(i).append(", \"puntos\": ").append(30 - i).append("}");
        }
        escribir(CLASIFICACION + "1", filas.append("]").toString());
        abrir(R.id.nav_clasificacion);

        final TableLayout tabla = pagina(0).getView().findViewById(R.id.table);
        // Waits until all twenty rows are in the table.
        esperar(() -> tabla.getChildCount() == 20);
        View primero = tabla.getChildAt(0);
        assertEquals("1", texto(primero, R.id.posicion));
        // The table shows a short name: 'Real Madrid' appears as 'R. Madrid'.
        assertEquals("R. Madrid", texto(primero, R.id.nombre_equipo));
        assertEquals("20-0", texto(primero, R.id.gf));
        assertEquals("30", texto(primero, R.id.pts));
        assertEquals(R.drawable.ic_eq_real_madrid, escudo(primero, R.id.escudo));
        int verde = activity.getColor(android.R.color.holo_green_dark);
        int azul = activity.getColor(android.R.color.holo_blue_dark);
        int rojo = activity.getColor(android.R.color.holo_red_dark);
        int gris = activity.getColor(android.R.color.darker_gray);
        // Zone colours by position: rows 1 to 4 green, 5 and 6 blue, 7 to 17 grey, 18 to 20 red.
        int[] zonas = {verde, verde, verde, verde, azul, azul, gris, gris, gris, gris, gris, gris, gris, gris, gris, gris, gris, rojo, rojo, rojo};
        for (int i = 0; i < 20; i++) {
            assertEquals("fila " + i, zonas[i], fondo(tabla.getChildAt(i).findViewById(R.id.posicion)));
        }
        // Index 4 is the club, whose whole row carries the club colour as its background.
        View club = tabla.getChildAt(4);
        assertEquals(R.drawable.ic_eq_real_sociedad, escudo(club, R.id.escudo));
        assertEquals(activity.getColor(R.color.marron2), fondo(club));

        // The info menu item opens a dialog whose text depends on the tab shown.
        shadowOf(activity).clickMenuItem(R.id.info);
        assertEquals("Champions League", texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_1));

        // The women's table has no data here.
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // No file was written for the second tab's url, so its download fails and the
        // connection-error snackbar appears.
        esperar(() -> activity.getString(R.string.error_conexion).equals(snackbar()));
        shadowOf(activity).clickMenuItem(R.id.info);
        assertEquals("Champions League + Copa de la Reina",
                texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_1));

        // A table that fails once the user has left the standings shows nothing in the other section.
        dejarConDescargasPendientes(R.id.nav_clasificacion, R.id.nav_social);
        // The table fails only after the social section is shown, and no snackbar may show up
        // there.
        assertNull(snackbar());
    }

    @Test
    public void calendarioConLosPartidosDelClubPorFecha() throws Exception {
        escribir(PARTIDOS + "laliga", LIGA);
        abrir(R.id.nav_calendario);

        // The calendar list uses the same RecyclerView id as the news list.
        final RecyclerView lista = activity.findViewById(R.id.rv_noticias);
        // LIGA has four club matches, one in each jornada.
        esperar(() -> lista.getChildCount() == 4);
        // Rows come out in date order although LIGA lists them shuffled; here days and months
        // start with a capital.
        String[][] esperado = {
                {"Jornada 1", "Lunes 17 Agosto", "21:00 h.", "Real Sociedad", "Barcelona"},
                {"Jornada 2", "Lunes 24 Agosto", "20:00 h.", "Athletic", "Real Sociedad"},
                {"Jornada 3", "Lunes 31 Agosto", null, "Real Sociedad", "Real Madrid"},
                {"Jornada 4", "Domingo 13 Septiembre", "14:00 h.", "Sevilla", "Real Sociedad"}};
        for (int i = 0; i < esperado.length; i++) {
            View fila = lista.getChildAt(i);
            assertEquals(esperado[i][0], texto(fila, R.id.jornada));
            assertEquals(esperado[i][1], texto(fila, R.id.fecha));
            // Jornada 3 kicks off at 00:00 and its row is expected to hide the time view.
            if (esperado[i][2] == null) {
                assertEquals(View.GONE, fila.findViewById(R.id.tv_hora).getVisibility());
            } else {
                assertEquals(esperado[i][2], texto(fila, R.id.tv_hora));
            }
            assertEquals(esperado[i][3], texto(fila, R.id.equipo_local));
            assertEquals(esperado[i][4], texto(fila, R.id.equipo_visitante));
        }
    }

    /**
     * Pulls to refresh the section shown and waits for its content.
     */
    private void refrescar(Fragment seccion) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) seccion).onRefresh();
        // The refresh counts as done once the switcher shows its second child.
        final ViewSwitcher vista = seccion.getView().findViewById(R.id.vs);
        esperar(() -> vista.getDisplayedChild() == 1);
    }

    /**
     * Clicks an item of the latest dialog, the jornada picker opened by the calendario menu item.
     */
    private static void elegir(int posicion) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getListView().performItemClick(null, posicion, posicion);
    }

    @Test
    public void jornadaConElPartidoDelClubArribaYLasDemasDebajo() throws Exception {
        escribir(PARTIDOS + "laliga", LIGA);
        abrir(R.id.nav_jornada);

        final View vista = activity.findViewById(R.id.content);
        final TableLayout tabla = vista.findViewById(R.id.table);
        // Jornada 2 is the lowest with an unplayed match, Barcelona against Villarreal, so it is
        // shown: the club's match on top and the other two in the table.
        esperar(() -> tabla.getChildCount() == 2);
        assertEquals("Jornada 2", texto(vista, R.id.tv_jornada));
        assertEquals("Athletic", texto(vista, R.id.tv_equipo_local));
        assertEquals("Real Sociedad", texto(vista, R.id.tv_equipo_visitante));
        assertEquals("lunes 24 agosto", texto(vista, R.id.tv_fecha));
        assertEquals("20:00 h.", texto(vista, R.id.tv_hora));
        View fila = ((TableRow) tabla.getChildAt(0)).getChildAt(0);
        assertEquals("Barcelona", texto(fila, R.id.equipo_local));
        // A match not yet played shows ' vs ' where a score would go.
        assertEquals(" vs ", texto(fila, R.id.resultado));
        fila.performClick();
        // The toast shows getToastFecha upper-cased: 'domingo 23 agosto' plus '19:00 h.'.
        assertEquals("DOMINGO 23 AGOSTO 19:00 H.", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.calendario);
        elegir(1);
        // Jornada 3 has two matches: the club's on top and Betis against Athletic in the table.
        esperar(() -> "Jornada 3".equals(texto(vista, R.id.tv_jornada)) && tabla.getChildCount() == 1);
        assertEquals("Real Madrid", texto(vista, R.id.tv_equipo_visitante));

        // Refreshing reloads the picked jornada; when the download fails, no old match stays.
        Fragment jornada = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // A refresh reloads the picked jornada 3, not the first unplayed one.
        refrescar(jornada);
        assertEquals("Jornada 3", texto(vista, R.id.tv_jornada));
        assertEquals(1, tabla.getChildCount());
        assertEquals("Betis", texto(((TableRow) tabla.getChildAt(0)).getChildAt(0), R.id.equipo_local));
        // '[' is not valid JSON, so the next season download fails while parsing.
        escribir(PARTIDOS + "laliga", "[");
        refrescar(jornada);
        // On the jornada screen a failed load shows the undefined-schedule message and leaves the
        // table empty.
        esperar(() -> activity.getString(R.string.calendario_horarios_sin_definir).equals(snackbar()));
        assertEquals(0, tabla.getChildCount());
    }

    @Test
    public void jornadaSinDatosAvisaDeHorariosSinDefinir() throws Exception {
        abrir(R.id.nav_jornada);
        // Nothing was written for the season url, so the download fails and the same message
        // shows.
        esperar(() -> activity.getString(R.string.calendario_horarios_sin_definir).equals(snackbar()));
    }

    @Test
    public void resultadosDeLaUltimaJornadaJugadaDeCadaCompeticion() throws Exception {
        escribir(PARTIDOS + "laliga", LIGA);
        escribir(PARTIDOS + "CdR", temporada(partido(1, "2026-10-29T19:00:00", "Getafe", "Real Sociedad", 0, 3)));
        // In this season jornada 2 is unplayed, so jornada 1, won 1 - 0, is the last one played.
        escribir(PARTIDOS + "cl", temporada(partido(1, "2026-09-16T21:00:00", "Real Sociedad", "Barcelona", 1, 0),
                partido(2, "2026-10-01T21:00:00", "Real Madrid", "Real Sociedad", -1, -1)));
        abrir(R.id.nav_resultados);

        final View liga = pagina(0).getView();
        final TableLayout tabla = liga.findViewById(R.id.table);
        // Jornada 2 is the highest with a played match even though Barcelona against Villarreal in
        // it is unplayed.
        esperar(() -> tabla.getChildCount() == 2);
        assertEquals("Jornada 2", texto(liga, R.id.tv_jornada));
        assertEquals("Athletic", texto(liga, R.id.tv_equipo_local));
        assertEquals("0 - 0", texto(liga, R.id.resultado));
        assertEquals("Finalizado", texto(liga, R.id.estado));
        // Table rows keep download order: the unplayed match shows '? - ?', then Valencia against
        // Real Madrid '1 - 3'.
        assertEquals("? - ?", texto(((TableRow) tabla.getChildAt(0)).getChildAt(0), R.id.resultado));
        assertEquals("1 - 3", texto(((TableRow) tabla.getChildAt(1)).getChildAt(0), R.id.resultado));

        shadowOf(activity).clickMenuItem(R.id.calendario);
        elegir(1);
        // Picking index 1 here loads jornada 1: the club's 2 - 1 on top and Sevilla against
        // Valencia in the table.
        esperar(() -> "Jornada 1".equals(texto(liga, R.id.tv_jornada)) && tabla.getChildCount() == 1);
        assertEquals("2 - 1", texto(liga, R.id.resultado));

        // A jornada whose download fails shows the error, not the jornada shown before.
        escribir(PARTIDOS + "laliga", "[");
        shadowOf(activity).clickMenuItem(R.id.calendario);
        elegir(0);
        // The broken season makes this pick fail; the error snackbar shows and the table is
        // emptied.
        esperar(() -> activity.getString(R.string.error_conexion).equals(snackbar()));
        assertEquals(0, tabla.getChildCount());

        // Page 1 reads the CdR season written above.
        final View copa = pagina(1).getView();
        esperar(() -> "Getafe".equals(texto(copa, R.id.tv_equipo_local)));
        assertEquals("0 - 3", texto(copa, R.id.resultado));
        // Page 2 reads the cl season, whose last played jornada is 1.
        final View champions = pagina(2).getView();
        esperar(() -> "1 - 0".equals(texto(champions, R.id.resultado)));
        assertEquals("Jornada 1", texto(champions, R.id.tv_jornada));

        // With more pages than competitions, they repeat in order.
        escribir(PARTIDOS + "laliga", LIGA);
        // A fourth page repeats the first, titled 'Liga', and reads laliga again, which is why
        // LIGA is written back first.
        ViewPager pager = activity.findViewById(R.id.pager);
        ((ResultadosIndicatorAdapter) pager.getAdapter()).setCount(4);
        assertEquals("Liga", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).getText().toString());
        final View otraLiga = pagina(3).getView();
        esperar(() -> "Athletic".equals(texto(otraLiga, R.id.tv_equipo_local)));
    }

    @Test
    public void resultadosSinDatosAvisanDelError() throws Exception {
        // With no season written, the results page shows the connection error, not the jornada
        // screen's message.
        abrir(R.id.nav_resultados);
        esperar(() -> activity.getString(R.string.error_conexion).equals(snackbar()));
    }
}
