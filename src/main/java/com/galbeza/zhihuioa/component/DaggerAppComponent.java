/*
 * Builds the app-wide graph. The Context comes from AppModule, and the ZhihuiOAApi is made by
 * ZhihuiOAApiModule from an OkHttpClient provider of the same module. initialize creates the three
 * providers once from the builder's modules, and the two getters simply call get on them. Whether
 * a call returns a shared or a new object is therefore decided by the module factories.
 */
package com.galbeza.zhihuioa.component;

import android.content.Context;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.module.AppModule;
import com.galbeza.zhihuioa.module.AppModule_ProvideContextFactory;
import com.galbeza.zhihuioa.module.ZhihuiOAApiModule;
import com.galbeza.zhihuioa.module.ZhihuiOAApiModule_ProvideOkHttpClientFactory;
import com.galbeza.zhihuioa.module.ZhihuiOAApiModule_ProvideZhihuiOAServiceFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ZhihuiOAApi> provideZhihuiOAServiceProvider;

  private DaggerAppComponent(Builder builder) {  initialize(builder);  }

  public static Builder builder() {  return new Builder();  }

  private void initialize(final Builder builder) {
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);

    this.provideOkHttpClientProvider =
        ZhihuiOAApiModule_ProvideOkHttpClientFactory.create(builder.zhihuiOAApiModule);

    // The service factory takes the OkHttpClient provider rather than a client, which is why the
    // client provider must be assigned on the line before.
    this.provideZhihuiOAServiceProvider =
        ZhihuiOAApiModule_ProvideZhihuiOAServiceFactory.create(
            builder.zhihuiOAApiModule, provideOkHttpClientProvider);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public ZhihuiOAApi getZhihuiOAApi() {
    return provideZhihuiOAServiceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ZhihuiOAApiModule zhihuiOAApiModule;

    private Builder() {
    }

    /**
     * AppModule must be set, or build throws an IllegalStateException. ZhihuiOAApiModule is
     * optional and defaults to a new instance made with its no-argument constructor.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (zhihuiOAApiModule == null) {
        this.zhihuiOAApiModule = new ZhihuiOAApiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder zhihuiOAApiModule(ZhihuiOAApiModule zhihuiOAApiModule) {
      this.zhihuiOAApiModule = Preconditions.checkNotNull(zhihuiOAApiModule);
      return this;
    }
  }
}
