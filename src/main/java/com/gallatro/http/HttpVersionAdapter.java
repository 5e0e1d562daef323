/*
 * Builds, on first use, one shared Retrofit client for HttpSerives against HEAD_URL, with
 * 10-second connect and read timeouts and an interceptor that logs each outgoing URL. Callers get
 * the client through getSerives, which runs initHttp only while requestSerives is still null.
 */
package com.gallatro.http;

import com.gallatro.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpVersionAdapter {
    /**
     * Read only inside initHttp, so changing it after the service exists has no effect until
     * initHttp runs again.
     */
    public static String HEAD_URL = "https://www.pgyer.com/";
    public static HttpSerives requestSerives;
    public static HttpSerives noJsonSerives;
    private static OkHttpClient client = new OkHttpClient();


    public static HttpSerives getSerives() {
        if (requestSerives == null)
            initHttp();
        return requestSerives;
    }

    public static void initHttp() {
        // Builds from the existing client, so each extra initHttp call adds one more
        // HttpInterceptor and each URL is then logged once per call.
        client = client.newBuilder()
                .addNetworkInterceptor(new HttpInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Retrofit tries converter factories in the order they are added, so String and primitive
        // bodies go to the scalars converter and everything else falls through to Gson.
        requestSerives = new Retrofit.Builder()
                .baseUrl(HEAD_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(HttpSerives.class);
    }

    /**
     * http拦截器
     */
    public static class HttpInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // As a network interceptor it runs for each network request, including redirect
            // follow-ups, and logs the final URL.
            LogUtils.logi(request.url().toString());
            return chain.proceed(request);
        }
    }
}
