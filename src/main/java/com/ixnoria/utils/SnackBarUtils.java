/*
 * Builds short-duration Snackbars with a fixed background and text colour and the message centred.
 * The two createSnackBar overloads take a message string or a string resource id and return the
 * Snackbar unshown, so the caller can add actions or call show(). showSnackBar styles one from a
 * resource id and shows it at once. All three repeat the same styling steps, so a style change
 * must be made in each.
 */
package com.ixnoria.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.R;

public class SnackBarUtils {
    /**
     * Opaque ARGB colours (alpha byte 0xff) for the bar background and the message text.
     */
    private static int BACKGROUND = 0xffa06534;
    private static int TEXT_COLOR = 0xffffffff;


    public static Snackbar createSnackBar(View view, String msg) {
        Snackbar snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        snackbarLayout.setBackgroundColor(BACKGROUND);

        // snackbar_text is the message view inside the design library's layout; setting the text
        // again here repeats what make() already set.
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        textView.setText(msg);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        // setTextAlignment exists only from API 17; with TEXT_ALIGNMENT_GRAVITY the alignment
        // follows the CENTER gravity set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }

        // The cast assumes the message view sits in a LinearLayout; centring it through layout
        // gravity centres the view itself, not only its text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);

        return snackBar;
    }

    public static Snackbar createSnackBar(View view, @StringRes int msgId) {
        Context context = view.getContext();
        Snackbar snackBar = Snackbar.make(view, context.getString(msgId), Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        snackbarLayout.setBackgroundColor(BACKGROUND);

        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        textView.setText(msgId);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);

        return snackBar;
    }

    public static void showSnackBar(View view, @StringRes int msgId) {
        Context context = view.getContext();
        Snackbar snackBar = Snackbar.make(view, context.getString(msgId), Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        snackbarLayout.setBackgroundColor(BACKGROUND);

        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        textView.setText(msgId);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);

        snackBar.show();
    }
}
