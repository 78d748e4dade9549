/*
 * Builds a ScheduleMeetingPresenter for Dagger on each request. get() pulls a ZhihuiOAApi from its
 * provider, passes it to the constructor, then runs the members injector on the new presenter and
 * returns that same object. create() is the static way to wire the two dependencies into a
 * factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScheduleMeetingPresenter_Factory implements Factory<ScheduleMeetingPresenter> {
  private final MembersInjector<ScheduleMeetingPresenter> scheduleMeetingPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ScheduleMeetingPresenter_Factory(
      MembersInjector<ScheduleMeetingPresenter> scheduleMeetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.scheduleMeetingPresenterMembersInjector = scheduleMeetingPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ScheduleMeetingPresenter get() {
    // Construction must come first, since member injection needs an existing instance; each call
    // builds a new presenter, so nothing is cached here.
    return MembersInjectors.injectMembers(
        scheduleMeetingPresenterMembersInjector, new ScheduleMeetingPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ScheduleMeetingPresenter> create(
      MembersInjector<ScheduleMeetingPresenter> scheduleMeetingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ScheduleMeetingPresenter_Factory(scheduleMeetingPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
