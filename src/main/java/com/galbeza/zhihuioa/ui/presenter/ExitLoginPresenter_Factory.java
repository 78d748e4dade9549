/*
 * Builds ExitLoginPresenter instances for dependency injection: each get() call pulls an API
 * instance from the provider, constructs a new presenter with it, then runs the members injector
 * over that presenter and returns it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExitLoginPresenter_Factory implements Factory<ExitLoginPresenter> {
  private final MembersInjector<ExitLoginPresenter> exitLoginPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ExitLoginPresenter_Factory(
      MembersInjector<ExitLoginPresenter> exitLoginPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.exitLoginPresenterMembersInjector = exitLoginPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ExitLoginPresenter get() {
    // Construction comes first, so injected members are filled in only after the constructor has
    // stored the API.
    return MembersInjectors.injectMembers(
        exitLoginPresenterMembersInjector, new ExitLoginPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ExitLoginPresenter> create(
      MembersInjector<ExitLoginPresenter> exitLoginPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ExitLoginPresenter_Factory(exitLoginPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
