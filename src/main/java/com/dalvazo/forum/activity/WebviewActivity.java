/*
 * Opens a web page inside the app with JavaScript enabled, and mirrors each page's title in the
 * toolbar as the user navigates.
 */
package com.dalvazo.forum.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvazo.forum.R;
import com.dalvazo.forum.base.BaseActivity;

/**
 * Shows the page of the "url" extra.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        setSlidrCanBack();
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Fires for each page the view loads, so the toolbar title follows navigation
                // within it.
                title.setText(pageTitle);
            }
        });
        // Loaded only after both clients are set, so the first page already uses them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setAppTheme() {

    }
}
