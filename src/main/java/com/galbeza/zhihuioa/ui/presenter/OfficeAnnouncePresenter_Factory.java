/*
 * Supplies OfficeAnnouncePresenter objects for Dagger. get() takes a ZhihuiOAApi from the
 * provider, constructs the presenter with it, and lets the members injector fill the remaining
 * injectable members before returning that same object. No instance is cached, so every get() call
 * builds a new presenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeAnnouncePresenter_Factory implements Factory<OfficeAnnouncePresenter> {
  private final MembersInjector<OfficeAnnouncePresenter> officeAnnouncePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeAnnouncePresenter_Factory(
      MembersInjector<OfficeAnnouncePresenter> officeAnnouncePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeAnnouncePresenterMembersInjector = officeAnnouncePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OfficeAnnouncePresenter get() {
    // Members injection runs on the finished object, so it must come after the constructor call.
    return MembersInjectors.injectMembers(
        officeAnnouncePresenterMembersInjector,
        new OfficeAnnouncePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OfficeAnnouncePresenter> create(
      MembersInjector<OfficeAnnouncePresenter> officeAnnouncePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeAnnouncePresenter_Factory(officeAnnouncePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
