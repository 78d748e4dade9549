/*
 * Dagger module that builds the OkHttpClient and passes it to ZhihuiOAApi.getInstance to get the
 * API object. Each request goes through HeaderInterceptor first and then the body-level logger.
 */
package com.galbeza.zhihuioa.module;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.api.support.HeaderInterceptor;
import com.galbeza.zhihuioa.api.support.Logger;
import com.galbeza.zhihuioa.api.support.LoggingInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@Module
public class ZhihuiOAApiModule {

    @Provides
    public OkHttpClient provideOkHttpClient() {
        // Log信息拦截器
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new Logger());
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);

        // Interceptors run in the order they are added, so the logger sees each request after
        // HeaderInterceptor has changed it. All three timeouts are ten seconds; the different
        // units give the same value.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
        return client;
    }

    @Provides
    protected ZhihuiOAApi provideZhihuiOAService(OkHttpClient okHttpClient) {
        return ZhihuiOAApi.getInstance(okHttpClient);
    }

}
