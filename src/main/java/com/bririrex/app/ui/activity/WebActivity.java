/*
 * Shows one page in a WebView that fills the whole screen.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bririrex.app.sdk.utils.StringUtils;

/**
 * A web page (extra web_url) under its title (extra title).
 */
public class WebActivity extends AbsActionbarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setHomeEnabled(true);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title keeps the activity's own.
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("web_url");
        // Without a URL the WebView stays blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
