/*
 * Shows one article in a WebView, taking its body, heading and source address from the starting
 * intent. A very short body falls back to loading the source page itself, with a client that keeps
 * links inside the view. A longer body is rendered as inline HTML with added styles and a button
 * linking to the source. The back key walks the WebView's history before leaving, and any action
 * bar item acts as back.
 */
package com.fenvebex.magazine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.fenvebex.magazine.a.ActionBarSetupActivity;

public class DisPlayWebPageActivity extends ActionBarSetupActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.webview);

        Intent intent = getIntent();
        String articleContent = intent.getStringExtra("news_content");
        String articleHeading = intent.getStringExtra("news_heading");
        String articleUrl = intent.getStringExtra("page_url");

        setTitle(articleHeading);

        webView = (WebView) findViewById(R.id.webpage);
        webView.getSettings().setJavaScriptEnabled(true);

        // A body shorter than five characters, for example an empty string of length 0, counts as
        // no content, so the source page is loaded instead.
        if (articleContent.length() < 5) {
            Log.d("NEWS DISPLAY", articleContent);
            webView.loadUrl(articleUrl);
            webView.setWebViewClient(new DisplayWebViewClient(this));
        }
        else {
            String addLink = "<style> .rebutton { display: block; width: 150px;"
                    + " height: 25px; background: #fd81e0; padding: 10px; text-align: center; "
                    + "border-radius: 1px; color: white;font-weight: bold; } </style>";

            // The button markup is appended after the body, so the link to the source always comes
            // last on the page.
            addLink = addLink + "<center> <a target=\"_self\" class = \"rebutton\" " + "href = \""
                    + articleUrl + "\">" + "Read in Website </a></center>";

            String newsBody = articleContent + addLink;

            // The style blocks justify paragraphs and cap images at the view's width. A null base
            // URL gives relative links in the body no base to resolve against.
            webView.loadDataWithBaseURL(null, "<style>p{" + "font-size: 14px; "
                    + "text-align: justify; " + "font-family: \"Segoe UI Light\"}</style>"
                    + "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + newsBody, "text/html", "utf-8",
                    null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including the action bar home button, is handled as a back press.
        onBackPressed();
        return true;
    }
}
