/*
 * Shows one web page, whose address comes in through the fragment arguments, inside a WebView.
 */
package com.ixnoria.ui.social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnoria.R;

/**
 * One social network's page in a WebView.
 */
public class SocialFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    private static final String EXTRA_URL = "extra_url";

    public static SocialFragment newInstance(String url) {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        // Arguments go with the fragment when the system recreates it, so the url comes back with
        // it.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's progress bar is hidden at once and is not shown while the page loads.
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        WebView webView = view.findViewById(R.id.rss_item_webpage);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        // Social pages need JavaScript for their content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getArguments().getString(EXTRA_URL));
    }
}
