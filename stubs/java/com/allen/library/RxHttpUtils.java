/*
 * Stand-in for the RxHttpUtils library (com.allen.library), written for this project from its callers:
 * one Retrofit (RxJava2 call adapter; String bodies sent as they are, other types as JSON by Gson)
 * over the OkHttpClient and base URL the application gives it.
 */
package com.allen.library;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RxHttpUtils {

    private static Context sContext;
    private static Retrofit sRetrofit;

    private RxHttpUtils() {
    }

    public static void init(Application app, String baseUrl, OkHttpClient client) {
        sContext = app;
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Context getContext() {
        return sContext;
    }

    public static <T> T createApi(Class<T> cls) {
        return sRetrofit.create(cls);
    }
}
