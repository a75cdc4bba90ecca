/*
 * Decides where the app goes at launch. A VIEW intent whose http or https link points at one of
 * the site's hosts goes straight to NavigationUtil.goActivityWithUrl. Any other launch first asks
 * the version endpoint through Retrofit. The asynchronous reply either shows a forced or an
 * optional update dialog, or calls loadMain, which starts MainActivity and finishes this screen.
 * Every branch ends by starting another screen or finishing this one.
 */
package com.melvolin.webviewnews;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melvolin.webviewnews.network.ApiUtils;
import api.GeneralApiService;
import com.melvolin.webviewnews.network.models.VersionInfoResponse;
import com.melvolin.webviewnews.utils.NavigationUtil;
import com.trt.trtwebview.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();

        String dataStr = intent.getDataString();
        // A launcher start has no data string, so it takes the version check. Only VIEW intents
        // whose link passes isSiteUrl skip that check; a link to any other host or scheme goes
        // through the normal start.
        if (dataStr != null && Intent.ACTION_VIEW.equals(intent.getAction()) && isSiteUrl(dataStr)) {
            NavigationUtil.goActivityWithUrl(SplashActivity.this, dataStr);
        } else {
            checkVersionInfo();
        }
    }

    private void checkVersionInfo () {
        // enqueue returns at once and the callbacks run later, so onCreate ends with the splash
        // layout on screen until one of the branches below navigates.
        ApiUtils.getClient(this).create(GeneralApiService.class).getVersionInfo().enqueue(new Callback<VersionInfoResponse>() {
            @Override
            public void onResponse(Call<VersionInfoResponse> call, Response<VersionInfoResponse> response) {
                // A null response, an empty body or no update reported each fall through to
                // loadMain, so the app opens normally when the version endpoint gives nothing
                // usable.
                if (response != null) {
                    final VersionInfoResponse versionInfoResponse = response.body();
                    if (versionInfoResponse != null) {
                        if (versionInfoResponse.isThereAnUpdate(SplashActivity.this)) {
                            // A forced update offers no way into the app. The update button opens
                            // the url from the response and finishes, while quit and cancel just
                            // finish.
                            if (versionInfoResponse.getAndroid().getForceUpdate()) {
                                new AlertDialog.Builder(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                                        .setTitle(R.string.app_name)
                                        .setMessage(versionInfoResponse.getAndroid().getMessage())
                                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                NavigationUtil.openExternalUrl(SplashActivity.this, versionInfoResponse.getAndroid().getUrl());
                                                finish();
                                            }
                                        })
                                        .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        })
                                        .setIcon(R.mipmap.ic_launcher_round)
                                        .show();
                            } else {
                                // For an optional update the roles swap: the positive button and
                                // cancel continue into the app, and the negative button opens the
                                // update url and finishes.
                                new AlertDialog.Builder(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                                        .setTitle(R.string.app_name)
                                        .setMessage(versionInfoResponse.getAndroid().getMessage())
                                        .setPositiveButton(R.string.continue_main, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                loadMain();
                                            }
                                        })
                                        .setNegativeButton(R.string.update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                NavigationUtil.openExternalUrl(SplashActivity.this, versionInfoResponse.getAndroid().getUrl());
                                                finish();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                loadMain();
                                            }
                                        })
                                        .setIcon(R.mipmap.ic_launcher_round)
                                        .show();
                            }
                        } else {
                            loadMain();
                        }
                    } else {
                        loadMain();
                    }
                } else {
                    loadMain();
                }
            }

            // Network or parsing failures open the app as if no update existed.
            @Override
            public void onFailure(Call<VersionInfoResponse> call, Throwable t) {
                loadMain();
            }
        });
    }

    /**
     * finish removes the splash, so Back from MainActivity does not return to it.
     */
    private void loadMain(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Only the host is compared, ignoring case, so path, query and port play no part. A url with
     * no host, or with a scheme other than http or https, returns false before any resource is
     * read.
     */
    private boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Each of the five resources is parsed as a url to take just its host. A resource with no
        // host never matches, because equalsIgnoreCase with null is false.
        int[] siteUrlIds = {R.string.website_url, R.string.no_mobile_url,
                R.string.mainPage, R.string.mainPage2, R.string.mainPage3};
        for (int id : siteUrlIds) {
            if (host.equalsIgnoreCase(Uri.parse(getString(id)).getHost())) {
                return true;
            }
        }
        return false;
    }
}
