package com.ixnoria.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnoria.model.Noticia;

public class ShareUtils {

    /**
     * Opens the share chooser with the item's title as subject and its title and link as text.
     */
    public static void shareNoticia(Context context, Noticia noticia) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, noticia.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, noticia.getTitle() + "\n" + noticia.getLink());
        context.startActivity(Intent.createChooser(intent, noticia.getTitle()));
    }
}
