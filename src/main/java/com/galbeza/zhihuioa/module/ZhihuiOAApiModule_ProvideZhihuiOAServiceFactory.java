/*
 * Dagger Factory for the ZhihuiOAApi binding. Each get() takes a client from the OkHttpClient
 * provider, passes it to the module's provideZhihuiOAService and rejects a null result.
 */
package com.galbeza.zhihuioa.module;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ZhihuiOAApiModule_ProvideZhihuiOAServiceFactory implements Factory<ZhihuiOAApi> {
  private final ZhihuiOAApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ZhihuiOAApiModule_ProvideZhihuiOAServiceFactory(
      ZhihuiOAApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ZhihuiOAApi get() {
    // Throws NullPointerException with this message when the module method returns null, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideZhihuiOAService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZhihuiOAApi> create(
      ZhihuiOAApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ZhihuiOAApiModule_ProvideZhihuiOAServiceFactory(module, okHttpClientProvider);
  }
}
