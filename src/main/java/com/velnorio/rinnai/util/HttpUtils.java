package com.velnorio.rinnai.util;

import com.velnorio.api.ConstParameter;
import com.velnorio.rinnai.Factory.LNResponseConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds the one Retrofit instance that the LN models create their services from. It talks to the
 * same host and sub-URL as the legacy HttpEngine calls.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private Retrofit retrofit;

    private HttpUtils() {
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Built on first use, so a host set at start (MainApplication) is the one used.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ConstParameter.BASE_HOST + ConstParameter.BASE_SUB_URL)
                    .addConverterFactory(LNResponseConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
