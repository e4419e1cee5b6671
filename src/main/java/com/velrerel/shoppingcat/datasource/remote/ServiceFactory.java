/*
 * Builds Retrofit services with Gson conversion and RxJava call adapters. All of them share one
 * OkHttpClient, whose cookie jar reads and writes through CookieStore.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.utils.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口，cookie 经 CookieStore 保存
 */
public class ServiceFactory {

    /**
     * One client for every service, so connections and the cookie jar are shared across them.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // The url is not consulted here: every response's cookies go to the store, and
                    // every request gets all stored cookies back, whatever host it calls.
                    CookieStore.saveAll(cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return CookieStore.loadAll();
                }
            })
            .build();

    /**
     * Builds a new Retrofit on each call; Retrofit's builder throws if baseUrl has a path that
     * does not end in a slash.
     */
    public static <T> T createRetrofitService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(sClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
