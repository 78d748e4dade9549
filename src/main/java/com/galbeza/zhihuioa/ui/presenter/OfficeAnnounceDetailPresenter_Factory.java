/*
 * Builds OfficeAnnounceDetailPresenter objects for Dagger. get() asks the provider for a
 * ZhihuiOAApi, passes it to the presenter's constructor, then runs the members injector on the new
 * object before returning it. Nothing is cached, so each get() call yields a new presenter, and
 * create() only wraps the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeAnnounceDetailPresenter_Factory implements Factory<OfficeAnnounceDetailPresenter> {
  /**
   * Fills the presenter's remaining injectable members, and can do so only once the constructor
   * has returned the object.
   */
  private final MembersInjector<OfficeAnnounceDetailPresenter> officeAnnounceDetailPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeAnnounceDetailPresenter_Factory(
      MembersInjector<OfficeAnnounceDetailPresenter> officeAnnounceDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeAnnounceDetailPresenterMembersInjector = officeAnnounceDetailPresenterMembersInjector;
    // Kept as a provider rather than an instance, so the API is looked up anew on every get()
    // call.
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OfficeAnnounceDetailPresenter get() {
    return MembersInjectors.injectMembers(
        officeAnnounceDetailPresenterMembersInjector,
        new OfficeAnnounceDetailPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OfficeAnnounceDetailPresenter> create(
      MembersInjector<OfficeAnnounceDetailPresenter> officeAnnounceDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeAnnounceDetailPresenter_Factory(
        officeAnnounceDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
