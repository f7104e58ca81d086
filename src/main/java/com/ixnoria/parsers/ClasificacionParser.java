package com.ixnoria.parsers;

import com.ixnoria.model.Equipo;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.ixnoria.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Reads a standings table: a JSON array of rows in table order with nombre, pj, pg, pe, pp, gf, gc
 * and puntos.
 */
public class ClasificacionParser {

    private final OkHttpClient client;
    private final String url;

    public ClasificacionParser(RealSociedadActivity activity, String url) {
        this.client = activity.getRealSociedadApp().getOkHttp();
        this.url = url;
    }

    public ArrayList<Equipo> parse() throws Exception {
        JSONArray filas = new JSONArray(HttpUtils.get(client, url));
        ArrayList<Equipo> equipos = new ArrayList<>();
        for (int i = 0; i < filas.length(); i++) {
            JSONObject fila = filas.getJSONObject(i);
            equipos.add(new Equipo(fila.getString("nombre"), fila.getInt("pj"), fila.getInt("pg"), fila.getInt("pe"),
                    fila.getInt("pp"), fila.getInt("gf"), fila.getInt("gc"), fila.getInt("puntos")));
        }
        return equipos;
    }
}
