/*
 * Shows a news article's link in a WebView, with a progress bar that follows page loading. The
 * article comes from the host activity's "RSS_ITEM" extra once the activity exists. Links followed
 * inside the page are loaded in the same WebView rather than handed to another app, and canGoBack
 * and goBack let the activity step back through that history. An SSL certificate error shows a
 * dialog to the user.
 */
package com.ixnoria.ui.noticia;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixnoria.R;
import com.ixnoria.model.Noticia;

public class NoticiaFragment extends Fragment {

    private WebView webView;
    private ProgressBar progress;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // If the extra is absent, noticia is null and the getLink call below throws, which the
        // catch only logs.
        final Noticia noticia = getActivity().getIntent().getParcelableExtra("RSS_ITEM");

        progress = getView().findViewById(R.id.progressBar);
        webView = getView().findViewById(R.id.rss_item_webpage);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    progress.setProgress(newProgress);
                    // The bar stays visible for any value below 100 and is hidden once loading
                    // completes.
                    progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            webView.loadUrl(noticia.getLink());
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps navigation inside this WebView and reports SSL errors through a dialog.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.atencion);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                // From Lollipop on, the request's URL is loaded here and true consumes the
                // navigation; otherwise false lets the WebView handle it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public boolean canGoBack() {
        // webView is only set in onActivityCreated; before that this reports no history, so the
        // activity falls back to normal back.
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }
}
