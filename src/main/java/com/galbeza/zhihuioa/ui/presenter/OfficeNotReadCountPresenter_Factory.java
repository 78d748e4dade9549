/*
 * Supplies OfficeNotReadCountPresenter instances for Dagger. get() builds a presenter around the
 * API object the provider returns, runs the members injector over it and returns that same
 * instance; create() is the constructor exposed as the Factory type.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeNotReadCountPresenter_Factory implements Factory<OfficeNotReadCountPresenter> {
  /**
   * Applied to each new presenter only after its constructor has run.
   */
  private final MembersInjector<OfficeNotReadCountPresenter> officeNotReadCountPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeNotReadCountPresenter_Factory(
      MembersInjector<OfficeNotReadCountPresenter> officeNotReadCountPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeNotReadCountPresenterMembersInjector = officeNotReadCountPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OfficeNotReadCountPresenter get() {
    // Nothing is cached, so two calls give two distinct presenters.
    return MembersInjectors.injectMembers(
        officeNotReadCountPresenterMembersInjector,
        new OfficeNotReadCountPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OfficeNotReadCountPresenter> create(
      MembersInjector<OfficeNotReadCountPresenter> officeNotReadCountPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeNotReadCountPresenter_Factory(
        officeNotReadCountPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
