/*
 * Dagger factory for OkHttpClient: each get calls ZhihuiOAApiModule.provideOkHttpClient again and
 * rejects a null result, so a provider returning null fails at injection time rather than at the
 * first request; create only wraps the module.
 */
package com.galbeza.zhihuioa.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ZhihuiOAApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ZhihuiOAApiModule module;

  public ZhihuiOAApiModule_ProvideOkHttpClientFactory(ZhihuiOAApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ZhihuiOAApiModule module) {
    return new ZhihuiOAApiModule_ProvideOkHttpClientFactory(module);
  }
}
