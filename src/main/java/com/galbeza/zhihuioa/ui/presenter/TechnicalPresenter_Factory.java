/*
 * Builds TechnicalPresenter instances for Dagger. get() constructs a presenter with the provider's
 * current ZhihuiOAApi, then applies the members injector before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TechnicalPresenter_Factory implements Factory<TechnicalPresenter> {
  private final MembersInjector<TechnicalPresenter> technicalPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TechnicalPresenter_Factory(
      MembersInjector<TechnicalPresenter> technicalPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.technicalPresenterMembersInjector = technicalPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TechnicalPresenter get() {
    // A new presenter is made on each call; member injection runs after the constructor.
    return MembersInjectors.injectMembers(
        technicalPresenterMembersInjector, new TechnicalPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the two arguments in a new factory.
   */
  public static Factory<TechnicalPresenter> create(
      MembersInjector<TechnicalPresenter> technicalPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TechnicalPresenter_Factory(technicalPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
