/*
 * Creates SelectPersonPartPresenter objects for Dagger. Each get() takes a ZhihuiOAApi from the
 * provider, passes it to the presenter constructor, then lets the members injector fill the
 * remaining injected members. Constructor injection therefore always happens before member
 * injection.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectPersonPartPresenter_Factory implements Factory<SelectPersonPartPresenter> {
  /**
   * Applied to each new instance inside get(), after construction.
   */
  private final MembersInjector<SelectPersonPartPresenter> selectPersonPartPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SelectPersonPartPresenter_Factory(
      MembersInjector<SelectPersonPartPresenter> selectPersonPartPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.selectPersonPartPresenterMembersInjector = selectPersonPartPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public SelectPersonPartPresenter get() {
    // Builds a new presenter per call, because nothing is cached in this class.
    return MembersInjectors.injectMembers(
        selectPersonPartPresenterMembersInjector,
        new SelectPersonPartPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Does the same as calling the constructor with these two arguments.
   */
  public static Factory<SelectPersonPartPresenter> create(
      MembersInjector<SelectPersonPartPresenter> selectPersonPartPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SelectPersonPartPresenter_Factory(
        selectPersonPartPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
