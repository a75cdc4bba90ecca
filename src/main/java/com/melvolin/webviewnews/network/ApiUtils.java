package com.melvolin.webviewnews.network;

import android.content.Context;

import app.di.ApplicationComponent;

import components.ComponentHolder;

import retrofit2.Retrofit;

/** The web API's client: the one the app's dependency graph builds. */
public class ApiUtils {
    public static Retrofit getClient(Context context) {
        ApplicationComponent component = (ApplicationComponent) ((ComponentHolder) context.getApplicationContext()).getComponent();
        return (Retrofit) component.retrofitProvider.get();
    }
}
