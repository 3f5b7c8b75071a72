/*
 * Builds a Retrofit instance backed by an OkHttp client with 120-second connect and read timeouts
 * and a Gson converter. Each getAllClient call builds a new client and a new Retrofit and
 * overwrites the static retrofit field, so callers get a fresh instance every time.
 */
package com.obnetro.etmvideo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client for BASE_url, which the system property api.base.url replaces when set. */
public class AllOver {
    public static final String BASE_url = System.getProperty("api.base.url", "https://service.example/");
    public static Retrofit retrofit = null;

    public static Retrofit getAllClient(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        // Retrofit resolves relative endpoint paths against this base URL, which must end in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
