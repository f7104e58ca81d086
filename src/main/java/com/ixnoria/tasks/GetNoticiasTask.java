package com.ixnoria.tasks;

import android.os.AsyncTask;

import com.ixnoria.model.Noticia;
import com.ixnoria.model.Periodico;
import com.ixnoria.ui.realsociedad.RealSociedadActivity;
import com.ixnoria.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;

/**
 * Downloads one source's feed with the app's shared client: the club's JSON for its own web, RSS
 * 2.0 for the papers. On the UI thread the items, newest first, replace the Periodico's; success()
 * follows when there are items, error() when there are none or the download failed (the old items
 * then stay).
 */
public abstract class GetNoticiasTask extends AsyncTask<Void, Void, ArrayList<Noticia>> {

    private final OkHttpClient client;
    private final Periodico periodico;

    public GetNoticiasTask(RealSociedadActivity activity, Periodico periodico) {
        this.client = activity.getRealSociedadApp().getOkHttp();
        this.periodico = periodico;
    }

    @Override
    protected ArrayList<Noticia> doInBackground(Void... params) {
        ArrayList<Noticia> noticias = new ArrayList<>();
        try {
            String body = HttpUtils.get(client, periodico.getUrl());
            if (periodico.isRealSociedadWeb()) {
                leerJson(body, noticias);
            } else {
                leerRss(body, noticias);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(noticias, Collections.<Noticia>reverseOrder());
        return noticias;
    }

    /**
     * An array of objects with title, link, date ("yyyy-MM-dd'T'HH:mm:ss"), description, content
     * and image.
     */
    private void leerJson(String body, ArrayList<Noticia> noticias) throws Exception {
        JSONArray items = new JSONArray(body);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            noticias.add(new Noticia(item.optString("title"), item.optString("link"), item.optString("date"),
                    item.optString("description"), item.optString("content"), item.optString("image", null)));
        }
    }

    /**
     * Each item's title, link, pubDate, description, content:encoded and, when there is one, the
     * url of its enclosure, media:content or media:thumbnail.
     */
    private void leerRss(String body, ArrayList<Noticia> noticias) {
        Document doc = Jsoup.parse(body, "", Parser.xmlParser());
        for (Element item : doc.select("item")) {
            Noticia noticia = new Noticia();
            noticia.setTitle(item.select("title").text());
            noticia.setLink(item.select("link").text());
            noticia.setPubDate(item.select("pubDate").text());
            noticia.setDescription(item.select("description").text());
            noticia.setContent(item.select("content|encoded").text());
            String imagen = item.select("enclosure[url], media|content[url], media|thumbnail[url]").attr("url");
            if (!imagen.isEmpty()) {
                noticia.setImageLink(imagen);
            }
            noticias.add(noticia);
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Noticia> noticias) {
        if (noticias.isEmpty()) {
            error();
            return;
        }
        periodico.crearNoticias();
        for (Noticia noticia : noticias) {
            periodico.add(noticia);
        }
        success();
    }

    protected abstract void success();

    public abstract void error();
}
