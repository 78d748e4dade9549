/*
 * Supplies OfficeAnnounceSendPresenter objects for Dagger. get() takes a ZhihuiOAApi from the
 * provider, passes it to the presenter's constructor, and runs the members injector on the result
 * before returning it. Nothing is cached, so each get() call builds a fresh presenter, and
 * create() is a static shortcut for the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeAnnounceSendPresenter_Factory implements Factory<OfficeAnnounceSendPresenter> {
  private final MembersInjector<OfficeAnnounceSendPresenter> officeAnnounceSendPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeAnnounceSendPresenter_Factory(
      MembersInjector<OfficeAnnounceSendPresenter> officeAnnounceSendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeAnnounceSendPresenterMembersInjector = officeAnnounceSendPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OfficeAnnounceSendPresenter get() {
    // Injection needs the finished object, so the presenter is constructed first and then handed
    // to the members injector, which returns that same presenter.
    return MembersInjectors.injectMembers(
        officeAnnounceSendPresenterMembersInjector,
        new OfficeAnnounceSendPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<OfficeAnnounceSendPresenter> create(
      MembersInjector<OfficeAnnounceSendPresenter> officeAnnounceSendPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeAnnounceSendPresenter_Factory(officeAnnounceSendPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
