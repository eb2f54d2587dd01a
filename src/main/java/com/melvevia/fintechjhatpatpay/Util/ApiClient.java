/*
 * Hands out one shared Retrofit instance for the API server. It is rebuilt whenever
 * ApplicationConstant's baseUrl no longer matches the one it was built with, so calls after
 * setBaseUrl reach the new server.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = ApplicationConstant.INSTANCE.baseUrl;
        // The check is an exact string match, so a base URL differing only by a trailing slash
        // also causes a rebuild.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Callbacks are posted through a main-looper Handler so response code runs on the UI
            // thread; Gson turns JSON bodies into response classes.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
