/*
 * Creates a WebView in code, makes it the activity's whole content and loads the URL passed in the
 * intent. The view is destroyed when the activity is destroyed.
 */
package com.lanvevik.gallery.panorama.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "url" extra; links open inside the same view.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        // getStringExtra returns null when the starting intent carries no "url" extra.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so the page's resources are released as
        // the activity goes away.
        mWebView.destroy();
        super.onDestroy();
    }
}
