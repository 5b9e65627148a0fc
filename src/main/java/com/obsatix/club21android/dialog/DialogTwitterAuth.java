/*
 * Shows a full-screen dialog whose WebView loads the given address and watches its navigations for
 * the OAuth callback. When a navigation starts with the callback scheme, it reads the
 * oauth_verifier query value, marks the ShareOnTwitter parent as authorised, has it save the token
 * and tweet its message, then cancels itself. Any other load goes ahead in the WebView as normal.
 */
package com.obsatix.club21android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsatix.club21android.R;
import com.obsatix.club21android.ShareOnTwitter;

public class DialogTwitterAuth extends Dialog {
    private WebView twitterWebView;
    private String url;
    private ShareOnTwitter parentActivity;
    private Context context;

    /**
     * Only stores the arguments and removes the title; the layout and WebView are set up later in
     * onCreate.
     */
    public DialogTwitterAuth(Context context, String url, ShareOnTwitter parentActivity) {
        super(context);
        this.parentActivity = parentActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.url = url;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.twitter_auth);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        twitterWebView = (WebView) findViewById(R.id.twitterAuthwebView);
        twitterWebView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are turned on for the sign-in page the WebView loads.
        twitterWebView.getSettings().setJavaScriptEnabled(true);
        twitterWebView.getSettings().setDomStorageEnabled(true);
        twitterWebView.getSettings().setUseWideViewPort(true);
        twitterWebView.getSettings().setBuiltInZoomControls(true);
        twitterWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        twitterWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                // the OAuth callback carries the verifier once the user has authorised the app
                if (uri.toString().startsWith("oauth://t4jclub21")) {
                    parentActivity.isAuth = true;
                    // getQueryParameter returns null when the callback has no oauth_verifier, and
                    // that null is stored as it is.
                    parentActivity.verifier = uri.getQueryParameter("oauth_verifier");
                    // saveToken runs before tweet, and both run before the dialog closes.
                    parentActivity.saveToken();
                    parentActivity.tweet(parentActivity.getMessage());
                    closedialog();
                    return true;
                }
                // Returning false leaves every other load to the WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        // Loading starts here, so it happens each time onCreate runs.
        twitterWebView.loadUrl(url);

    }

    public void closedialog() {
        // cancel also dismisses the dialog.
        this.cancel();
    }
}
