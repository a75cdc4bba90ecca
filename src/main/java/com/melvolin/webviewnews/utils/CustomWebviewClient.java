/*
 * Routes each navigation request of a CustomWebView through a fixed order of checks in
 * shouldOverrideUrlLoading. Links carrying the is_external_url flag, and whatsapp links, leave for
 * another app with the flags stripped. Urls outside the exemption list are split by host and by
 * the view's touch state. Exempt urls are reloaded in the view with the is_mobile_app marker
 * appended. getUrlWOHttp normalises urls before most comparisons, and the constructor's activity
 * supplies every resource and starts every outgoing intent.
 */
package com.melvolin.webviewnews.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvolin.webviewnews.R;

/**
 * Decides for each link whether to load it in this view, open it in MainActivity's detail route,
 * or hand it to another app.
 */
public class CustomWebviewClient extends WebViewClient {
    public static final String HIDDEN_MENU = "is_mobile_app=true";
    /**
     * The .* wrapping lets String.matches, which needs a whole-string match, find the flag
     * anywhere. The optional %26, %3F and %3D parts also catch the flag when it is percent-encoded
     * inside another parameter.
     */
    public static final String HIDDEN_MENU_CONTROL_REGEX = ".*(%26)?(%3F)?[?&]?is_mobile_app(%3D)?=?true.*";
    /**
     * The remove pattern also takes the ? or & before the flag, so page?is_mobile_app=true becomes
     * page.
     */
    public static final String HIDDEN_MENU_REMOVE_REGEX = "(%26)?(%3F)?[?&]?is_mobile_app(%3D)?=?true";
    public static final String HIDDEN_EXTERNAL_CONTROL_REGEX = ".*(%26)?(%3F)?[?&]?is_external_url(%3D)?=?true.*";
    public static final String HIDDEN_EXTERNAL_REMOVE_REGEX = "(%26)?(%3F)?[?&]?is_external_url(%3D)?=?true";
    private Activity activity;

    public CustomWebviewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // The cast throws ClassCastException if this client is set on a plain WebView;
        // getIsTouched is read from it below.
        CustomWebView webView = (CustomWebView) view;
        Log.d("CustomWebViewClient","url: "+url);
        // The external flag is tested first, so it wins over every later rule; the menu marker is
        // stripped too before the link is handed out.
        if (url.matches(HIDDEN_EXTERNAL_CONTROL_REGEX)) {
            String cleanedUrl = url.replaceAll(
                    HIDDEN_EXTERNAL_REMOVE_REGEX, "");

            if (cleanedUrl.matches(HIDDEN_MENU_CONTROL_REGEX)) {
                cleanedUrl = cleanedUrl.replaceAll(
                        HIDDEN_MENU_REMOVE_REGEX, "");
            }

            NavigationUtil.navigateToExternalUrl(activity, cleanedUrl);
            return true;
        }

        // A whatsapp link is always consumed. When the package is not installed the tap does
        // nothing, and the view never tries to load the scheme.
        if (url.startsWith("whatsapp://")) {
            if (appInstalled("com.whatsapp")) {
                if (url.matches(HIDDEN_MENU_CONTROL_REGEX)) {
                    url = url.replaceAll(HIDDEN_MENU_REMOVE_REGEX, "");
                }
                NavigationUtil.navigateToExternalUrl(activity, url);
            }

            return true;
        }
        // Each clause exempts one kind of url: the site home, the no-mobile home, a bare slash,
        // anything containing the ignore keyword, the exact mainPage2 url, story pages and the
        // marked home. Exempt urls take the final else branch and load in this view.
        if (!getUrlWOHttp(url).equals(getUrlWOHttp(activity.getString(R.string.website_url)))
                && !getUrlWOHttp(url).equals(getUrlWOHttp(activity.getString(R.string.no_mobile_url)))
                && !url.equals("/")
                && !getUrlWOHttp(url).contains(getUrlWOHttp(activity.getString(R.string.ignore_keyword)))
                && !url.equals(activity.getString(R.string.mainPage2))
                && !url.contains(activity.getString(R.string.stories_key))
                && !url.contains(activity.getString(R.string.story_key))
                && !getUrlWOHttp(url).equals(getUrlWOHttp(activity.getString(R.string.website_url_w_is_mobile_app)))
        ) {
            // Same-site link. A touch-started navigation opens the detail route. Otherwise the
            // link stays in this view with the marker added.
            if (getUrlWOHttp(url).startsWith(getUrlWOHttp(activity.getString(R.string.website_url)))) {
                // A touched view sends the url to navigateToUrl, which opens MainActivity with a
                // TARGET_URL extra, while this view keeps its current page.
                if (webView.getIsTouched()) {
                    NavigationUtil.navigateToUrl(activity, url);
                    return true;
                } else {
                    // A url that matched only after normalising, such as a /m/ form not starting
                    // with website_url, or one already marked, skips this block. It reaches return
                    // false, and the view loads it itself.
                    if(url.startsWith(activity.getString(R.string.website_url)) && !url.contains("is_mobile_app=true")) {
                        if(url.contains("?")) {
                            url += "&is_mobile_app=true";
                        } else {
                            url += "?is_mobile_app=true";
                        }
                        view.loadUrl(url);
                        return true;
                    }
                }
            } else {
                // Other hosts leave the app through an ACTION_VIEW intent, with the marker
                // stripped first.
                if (url.matches(HIDDEN_MENU_CONTROL_REGEX)) {
                    url = url.replaceAll(HIDDEN_MENU_REMOVE_REGEX, "");
                }
                NavigationUtil.navigateToExternalUrl(activity, url);
                return true;
            }
        } else {
            // Exempt urls are always loaded here; the marker is added only when the raw url starts
            // with website_url and lacks it.
            if(url.startsWith(activity.getString(R.string.website_url)) && !url.contains("is_mobile_app=true")) {
                if(url.contains("?")) {
                    url += "&is_mobile_app=true";
                } else {
                    url += "?is_mobile_app=true";
                }
            }
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
        // The view never loads a page whose certificate fails. The user chooses whether to continue
        // in the browser, which checks the certificate itself. The handler is resolved only by the
        // dialog buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.error_ssl_cert_invalid));
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel keeps the view from loading the page before the failing url is handed to
                // an outside app.
                handler.cancel();
                NavigationUtil.navigateToExternalUrl(activity, error.getUrl());
            }
        });
        builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private String getUrlWOHttp (String url) {
        return  url.replaceFirst("/m/","/").replaceFirst("/m","/").replaceAll("https?://","");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the system does not report to this
     * app, which maps to false.
     */
    private boolean appInstalled(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
}
