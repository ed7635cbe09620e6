/*
 * Hands out Retrofit API proxies cached per base URL, all built on one shared OkHttp client with
 * 15-second connect, read and write timeouts and the request interceptor. The first call for a URL
 * creates the client if needed, then builds a Retrofit with RxJava2 call adapters and Gson
 * conversion and stores the proxy, so later calls for that URL get the same proxy.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import com.obtazo.sdk.sdk_core.genneral.http.interceptor.BaseRequestInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API lazily, one instance per base URL.
 */
public class RetrofitHelper {

    /**
     * Keyed by the exact base URL string, so the same URL written with and without a trailing
     * slash gets two separate proxies.
     */
    private static final Map<String, RetrofitApi> APIS = new HashMap<>();
    private static OkHttpClient okHttpClient;

    public static RetrofitApi getRetrofitApi() {
        return getRetrofitApi(HttpConstant.BASE_URL);
    }

    /**
     * synchronized so that two threads asking for the same URL at once build only one proxy; the
     * lock also covers the lazy client creation below.
     */
    public static synchronized RetrofitApi getRetrofitApi(String baseUrl) {
        RetrofitApi api = APIS.get(baseUrl);
        if (api == null) {
            // If build() throws, for example for a base URL Retrofit rejects, nothing is stored
            // and the next call tries again.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(RetrofitApi.class);
            APIS.put(baseUrl, api);
        }
        return api;
    }

    /**
     * Has no lock of its own; it is private and only reached from the synchronized getRetrofitApi,
     * which serializes creation of the client.
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new BaseRequestInterceptor())
                    .build();
        }
        return okHttpClient;
    }
}
