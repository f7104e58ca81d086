/*
 * Checks model and parser rules. These cover which jornada ResultadosParser and CalendarioParser
 * pick when given -1, how Equipo and EquipoUtils shorten or map team names and pick crests, and
 * how Resultado formats its date and time and tells whether a match is finished. They also cover
 * how Jugador sorts and serialises and how StringUtils capitalises words. Season data is written
 * with the match helpers imported from DeportesTest.
 */
package com.ixnoria;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.model.Equipo;
import com.ixnoria.model.Jugador;
import com.ixnoria.model.Resultado;
import com.ixnoria.parsers.CalendarioParser;
import com.ixnoria.parsers.ResultadosParser;
import com.ixnoria.utils.EquipoUtils;
import com.ixnoria.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

import static com.ixnoria.DeportesTest.PARTIDOS;
import static com.ixnoria.DeportesTest.partido;
import static com.ixnoria.DeportesTest.temporada;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the standings, calendar, matchday and results rest on.
 */
public class ReglasDeportesTest extends AppTestBase {

    @Test
    public void laJornadaDeMenosUnoDeCadaParser() throws Exception {
        // Four matches over jornadas 1 to 3, with -1 goals for unplayed ones: jornada 2 holds one
        // played and one pending match, and jornada 3 holds none played.
        escribir(PARTIDOS + "cl", temporada(
                partido(3, "2026-10-21T21:00:00", "Barcelona", "Real Madrid", -1, -1),
                partido(2, "2026-10-01T21:00:00", "Real Madrid", "Real Sociedad", 1, 1),
                partido(2, "2026-10-01T21:00:00", "Barcelona", "Atletico Madrid", -1, -1),
                partido(1, "2026-09-16T21:00:00", "Real Sociedad", "Barcelona", 1, 0)));
        // Results: the last jornada with a played match; calendar: the first with one to play.
        assertEquals(2, ResultadosParser.parse("cl", -1).get(0).getJornada());
        // With -1, results pick jornada 2, the last with a played match, and return both its
        // matches; the calendar also lands on 2, the first with a match to play. Asking results
        // for jornada 3 returns its single match.
        assertEquals(2, ResultadosParser.parse("cl", -1).size());
        assertEquals(2, CalendarioParser.parse("cl", -1).get(0).getJornada());
        assertEquals(1, ResultadosParser.parse("cl", 3).size());

        escribir(PARTIDOS + "CdR", temporada(partido(1, "2026-10-29T19:00:00", "Getafe", "Real Sociedad", -1, -1)));
        // A CdR season whose only match is unplayed gives no results and one calendar entry; once
        // that match has a score, the calendar is empty.
        assertTrue(ResultadosParser.parse("CdR", -1).isEmpty());
        assertEquals(1, CalendarioParser.parse("CdR", -1).size());
        escribir(PARTIDOS + "CdR", temporada(partido(1, "2026-10-29T19:00:00", "Getafe", "Real Sociedad", 0, 3)));
        assertTrue(CalendarioParser.parse("CdR", -1).isEmpty());
    }

    @Test
    public void losNombresLargosDeLaClasificacionSeAcortan() {
        String[][] casos = {{"Deportivo Alavés", "Alavés"}, {"Athletic Club", "Athletic"}, {"Atlético de Madrid", "Atlético"},
                {"Atlético Madrid", "Atlético"}, {"Real Madrid", "R. Madrid"}, {"S.D. Huesca", "Huesca"},
                {"Real Sociedad", "Real Sociedad"}};
        for (String[] caso : casos) {
            // Each long name goes through the Equipo constructor and must come back in its short
            // form; the last case keeps its name unchanged.
            assertEquals(caso[1], new Equipo(caso[0], 1, 1, 0, 0, 2, 0, 3).getNombre());
        }
    }

    @Test
    public void cadaEquipoTieneSuEscudoYSuNombreCorto() {
        ImageView escudo = new ImageView(RuntimeEnvironment.getApplication());
        TextView nombre = new TextView(RuntimeEnvironment.getApplication());
        // Each pair is the input name and the expected display name, matched by index with
        // escudos, so different spellings can map to one crest.
        String[][] casos = {{"FC Barcelona B", "Barcelona"}, {"Atlético", "Atlético Madrid"}, {"R. Madrid", "Real Madrid"},
                {"Athletic Bilbao", "Athletic Bilbao"}, {"FC Malaga", "Málaga"}, {"Espanyol Barcelona", "Espanyol"},
                {"Alavés", "Alavés"}};
        int[] escudos = {R.drawable.ic_eq_barcelona, R.drawable.ic_eq_atletico_madrid, R.drawable.ic_eq_real_madrid,
                R.drawable.ic_eq_athletic_bilbao, R.drawable.ic_eq_malaga, R.drawable.ic_eq_espanyol, R.drawable.ic_eq_alaves};
        for (int i = 0; i < casos.length; i++) {
            EquipoUtils.setEscudo(casos[i][0], escudo, nombre);
            assertEquals(casos[i][1], nombre.getText().toString());
            assertEquals(escudos[i], shadowOf(escudo.getDrawable()).getCreatedFromResId());
        }
        // An unknown team keeps its name and leaves the crest as it was.
        EquipoUtils.setEscudo("Osasuna", escudo, nombre);
        assertEquals("Osasuna", nombre.getText().toString());
        // The crest still holds the last one the loop set, the final case's drawable.
        assertEquals(R.drawable.ic_eq_alaves, shadowOf(escudo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fechaHoraYEstadoDeUnPartido() {
        // GregorianCalendar months are zero-based, so month 7 formats as agosto; day and month
        // names come out in lower-case Spanish.
        Resultado jugado = new Resultado(1, new GregorianCalendar(2026, 7, 17, 22, 0).getTime(), "Barcelona", "Real Sociedad", "0", "2");
        assertEquals("lunes 17 agosto", jugado.getFechaFormateada());
        assertEquals("22:00 h.", jugado.getHoraFormateada());
        assertEquals("lunes 17 agosto 22:00 h.", jugado.getToastFecha());
        assertTrue(jugado.isRealSociedad());
        // Goals are passed as strings: "0" and "2" make a finished match, while "-1" for both
        // sides in the next case does not.
        assertTrue(jugado.isPartidoTerminado());

        Resultado pendiente = new Resultado(2, new GregorianCalendar(2026, 7, 24, 9, 5).getTime(), "Sevilla", "Betis", "-1", "-1");
        // Hour and minute are zero-padded to two digits.
        assertEquals("09:05 h.", pendiente.getHoraFormateada());
        assertFalse(pendiente.isRealSociedad());
        assertFalse(pendiente.isPartidoTerminado());
    }

    @Test
    public void losJugadoresSeOrdenanPorNickYLaPlantillaSeSerializa() throws Exception {
        ArrayList<Jugador> jugadores = new ArrayList<>();
        // Mixed-case nicks: plain String.compareTo would put lower-case ane last, so the expected
        // order shows the comparison does not follow it.
        for (String nick : new String[] {"Oier", "ane", "Zigor", "Mikel", "Beñat"}) {
            jugadores.add(new Jugador(nick));
        }
        Collections.sort(jugadores);
        StringBuilder nicks = new StringBuilder();
        for (Jugador jugador : jugadores) {
            nicks.append(jugador.getNick()).append(' ');
        }
        assertEquals("ane Beñat Mikel Oier Zigor ", nicks.toString());
        // The write succeeds only if the Equipo built from the sorted list, and everything it
        // holds, can be serialised.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Equipo(jugadores));
    }

    @Test
    public void cadaPalabraEmpiezaEnMayuscula() {
        // Repeated inner spaces collapse, leading and trailing ones vanish, and letters after the
        // first of each word are lowered; empty input stays empty and null returns null.
        assertEquals("Real Sociedad", StringUtils.toUpperCamelCase("real  SOCIEDAD "));
        assertEquals("Lunes 17 Agosto", StringUtils.toUpperCamelCase("lunes 17 agosto"));
        assertEquals("Real Sociedad", StringUtils.toUpperCamelCase(" real sociedad"));
        assertEquals("", StringUtils.toUpperCamelCase(""));
        assertNull(StringUtils.toUpperCamelCase(null));
    }
}
