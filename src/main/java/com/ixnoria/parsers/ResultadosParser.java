/*
 * Downloads a competition's season from the GetPartidos endpoint, turns it into Resultado objects
 * and keeps one jornada. parse turns jornada -1 into the highest jornada holding a played match
 * before filtering. leerTemporada and getJornada are also used by CalendarioParser, which picks
 * the first unplayed jornada instead. A lazily built OkHttpClient serves the static parse calls,
 * while callers holding the app's client pass it in.
 */
package com.ixnoria.parsers;

import com.ixnoria.model.Resultado;
import com.ixnoria.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Reads a competition's season: a JSON array of matches with jornada, fecha
 * ("yyyy-MM-dd'T'HH:mm:ss"), local, visitante, golesLocal and golesVisitante (-1 = not played).
 */
public class ResultadosParser {

    private static final String URL_PARTIDOS = "https://api.example/api/GestionDeportiva/GetPartidos?competicion=";

    /**
     * Built on first use by getClient and reused afterwards; that method's lock guards it.
     */
    private static OkHttpClient sClient;

    /**
     * The matches of one jornada; -1 means the last jornada with a played match.
     */
    public static ArrayList<Resultado> parse(String competicion, int jornada) throws Exception {
        ArrayList<Resultado> temporada = leerTemporada(getClient(), competicion);
        if (jornada == -1) {
            for (Resultado resultado : temporada) {
                // Starting from -1, any played match in a higher jornada raises the choice; with
                // jornadas 1 and 2 holding played matches, 2 is chosen even if it also has an
                // unplayed one.
                if (resultado.isPartidoTerminado() && resultado.getJornada() > jornada) {
                    jornada = resultado.getJornada();
                }
            }
        }
        // If no match is played, jornada stays -1 and the list comes back empty.
        return getJornada(temporada, jornada);
    }

    static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    static ArrayList<Resultado> leerTemporada(OkHttpClient client, String competicion) throws Exception {
        JSONArray partidos = new JSONArray(HttpUtils.get(client, URL_PARTIDOS + competicion));
        // A fecha in any other shape throws ParseException, which fails the whole season.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        ArrayList<Resultado> temporada = new ArrayList<>();
        for (int i = 0; i < partidos.length(); i++) {
            JSONObject partido = partidos.getJSONObject(i);
            // getInt on the goals makes a missing or non-numeric score throw JSONException instead
            // of skipping that match.
            temporada.add(new Resultado(partido.getInt("jornada"), sdf.parse(partido.getString("fecha")),
                    partido.getString("local"), partido.getString("visitante"),
                    String.valueOf(partido.getInt("golesLocal")), String.valueOf(partido.getInt("golesVisitante"))));
        }
        return temporada;
    }

    static ArrayList<Resultado> getJornada(ArrayList<Resultado> temporada, int jornada) {
        ArrayList<Resultado> resultados = new ArrayList<>();
        for (Resultado resultado : temporada) {
            // Matches keep the download's order; nothing is sorted here.
            if (resultado.getJornada() == jornada) {
                resultados.add(resultado);
            }
        }
        return resultados;
    }
}
