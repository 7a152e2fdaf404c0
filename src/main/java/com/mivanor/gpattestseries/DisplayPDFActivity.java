/*
 * Shows a PDF from the URL in the "pdfurl" extra by loading it into a WebView through the Google
 * Docs embedded viewer, with the "pdfname" extra as the heading. The progress dialog shown on
 * create is hidden by a Timer after a fixed 3.5 seconds, not when the page finishes loading, and
 * onDestroy cancels that timer.
 */
package com.mivanor.gpattestseries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivanor.gpattestseries.custom.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class DisplayPDFActivity extends BaseActivity {

    private String pdfURL;
    private String pdfFileName;

    private WebView webView;
    private Timer t;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doHideActionBar();
        doShowProgressDialog();
        init();


        // Hide the progress dialog after a fixed delay
        long delayInMillis = 3500;
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                doHideProgressDialog();
            }
        }, delayInMillis);

        // Show the PDF through the Google Docs viewer
        WebView mwebView = new WebView(this);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mwebView.setWebViewClient(new Callback());
        // Uri.encode escapes the whole PDF URL, so characters such as '&' or '?' inside it stay
        // within the single url parameter instead of splitting the viewer's own query.
        mwebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfURL));
        setContentView(mwebView);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer's thread, and the task if it has not run yet
        t.cancel();
        super.onDestroy();
    }

    private void init() {

        Intent intent = getIntent();
        // Either value is null when the caller did not supply that extra.
        pdfURL = intent.getStringExtra("pdfurl");
        pdfFileName = intent.getStringExtra("pdfname");

        webView = (WebView) findViewById(R.id.webview_pdf);

        doSetACtionBarHeading(pdfFileName);

    }


    // Keeps page navigation inside the WebView
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }


}
