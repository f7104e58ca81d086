/*
 * Holds one match as the season reader builds it: jornada, kick-off date, both team names and both
 * scores as text. The formatting methods render the date in Spanish for display, and getToastFecha
 * joins the two into one string. isRealSociedad and isPartidoTerminado are the filters the parsers
 * use to pick the club's matches and the played ones.
 */
package com.ixnoria.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One match of a competition. Goals are kept as text, "-1" while they are not known.
 */
public class Resultado {

    /**
     * Used both for the Spanish day and month names and for the lower-casing in
     * getFechaFormateada.
     */
    private static final Locale ES = new Locale("es", "ES");
    private static final String REAL_SOCIEDAD = "Real Sociedad";

    private int jornada;
    private Date fecha;
    private String local;
    private String visitante;
    private String localGoles;
    private String visitanteGoles;

    public Resultado(int jornada, Date fecha, String local, String visitante, String localGoles, String visitanteGoles) {
        this.jornada = jornada;
        this.fecha = fecha;
        this.local = local;
        this.visitante = visitante;
        this.localGoles = localGoles;
        this.visitanteGoles = visitanteGoles;
    }

    public int getJornada() {
        return jornada;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getLocal() {
        return local;
    }

    public String getVisitante() {
        return visitante;
    }

    public String getLocalGoles() {
        return localGoles;
    }

    public String getVisitanteGoles() {
        return visitanteGoles;
    }

    /**
     * Day and month in Spanish, lower case: "lunes 20 agosto".
     */
    public String getFechaFormateada() {
        // EEEE is the full weekday name and MMMM the full month name, so a Monday the 24th of
        // August renders as 'lunes 24 agosto'.
        return new SimpleDateFormat("EEEE d MMMM", ES).format(fecha).toLowerCase(ES);
    }

    /**
     * "22:00 h."
     */
    public String getHoraFormateada() {
        // Formats in the JVM's default time zone, the same one the parser reads fecha in, so a
        // kick-off read as 20:00 prints '20:00 h.'.
        return new SimpleDateFormat("HH:mm", ES).format(fecha) + " h.";
    }

    public String getToastFecha() {
        return getFechaFormateada() + " " + getHoraFormateada();
    }

    public boolean isRealSociedad() {
        // Case-insensitive on either side, so the club as visitor also counts; a null team name
        // only makes that side false.
        return REAL_SOCIEDAD.equalsIgnoreCase(local) || REAL_SOCIEDAD.equalsIgnoreCase(visitante);
    }

    public boolean isPartidoTerminado() {
        // Played only when both scores differ from '-1'; the parser stores goals through
        // String.valueOf, so a -1 in the JSON becomes exactly '-1'.
        return !"-1".equals(localGoles) && !"-1".equals(visitanteGoles);
    }
}
