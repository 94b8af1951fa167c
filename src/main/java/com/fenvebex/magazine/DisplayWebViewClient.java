/*
 * Keeps navigation inside the article WebView. Every link the page follows is loaded into the same
 * view, and each page start shows a long "Loading..." toast through the application context.
 */
package com.fenvebex.magazine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class DisplayWebViewClient extends WebViewClient {
	
    final DisPlayWebPageActivity activity;

    DisplayWebViewClient(DisPlayWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells the WebView the URL is already handled, so it does
        // not process it a second time.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Toast.makeText(activity.getApplicationContext(), "Loading...", Toast.LENGTH_LONG).show();
        super.onPageStarted(view, url, favicon);
    }
}
