package com.ixnoria.parsers;

import com.ixnoria.model.Resultado;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The calendar side of a season read by ResultadosParser.
 */
public class CalendarioParser {

    /**
     * The matches of one jornada; -1 means the first jornada with a match not played.
     */
    public static ArrayList<Resultado> parse(String competicion, int jornada) throws Exception {
        ArrayList<Resultado> temporada = ResultadosParser.leerTemporada(ResultadosParser.getClient(), competicion);
        if (jornada == -1) {
            for (Resultado resultado : temporada) {
                if (!resultado.isPartidoTerminado() && (jornada == -1 || resultado.getJornada() < jornada)) {
                    jornada = resultado.getJornada();
                }
            }
        }
        return ResultadosParser.getJornada(temporada, jornada);
    }

    /**
     * The club's "laliga" matches in date order, fetched with the app's client.
     */
    public static ArrayList<Resultado> parse(RealSociedadActivity activity) throws Exception {
        ArrayList<Resultado> partidos = new ArrayList<>();
        for (Resultado resultado : ResultadosParser.leerTemporada(activity.getRealSociedadApp().getOkHttp(), "laliga")) {
            if (resultado.isRealSociedad()) {
                partidos.add(resultado);
            }
        }
        Collections.sort(partidos, new Comparator<Resultado>() {
            @Override
            public int compare(Resultado r1, Resultado r2) {
                return r1.getFecha().compareTo(r2.getFecha());
            }
        });
        return partidos;
    }
}
