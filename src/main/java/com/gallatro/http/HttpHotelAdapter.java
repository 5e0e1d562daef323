/*
 * Builds, on first use, the Retrofit HttpQcSerives for the hotel endpoint, in the same way as the
 * main adapter. The class has its own static client, interceptor and cached service, so it does
 * not share the main adapter's connection pool. getSerives calls initHttp when the service is
 * null.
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

/**
 * 网络请求适配器
 */
public class HttpHotelAdapter {
    public static String HEAD_URL = "http://epsilon.service.example/";
    private static OkHttpClient client = new OkHttpClient();
    public static  HttpQcSerives requestSerives;
    public static  HttpQcSerives noJsonSerives;
    public static  HttpQcSerives getSerives()
    {
        // The service is built once, by the first call that finds it null.
        if (requestSerives == null)
            initHttp();
        return requestSerives;
    }

    public static void initHttp(){
        // The client is built from this class's own default client, with 20-second connect and
        // read timeouts.
        client = client.newBuilder().addNetworkInterceptor(new HttpInterceptor()).connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        /** 适配器 */
        requestSerives = new Retrofit.Builder().baseUrl(HEAD_URL).addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build().create(HttpQcSerives.class);
    }

    public static class HttpInterceptor implements  Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Logs the URL of every network attempt made through this client.
            LogUtils.logi(request.url().toString());
            return chain.proceed(request);

        }
    }


}
