package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A factory for creating AttendanceRulesPresenter objects.
 */
public final class AttendanceRulesPresenter_Factory implements Factory<AttendanceRulesPresenter> {
  private final MembersInjector<AttendanceRulesPresenter> attendanceRulesPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public AttendanceRulesPresenter_Factory(
      MembersInjector<AttendanceRulesPresenter> attendanceRulesPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.attendanceRulesPresenterMembersInjector = attendanceRulesPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public AttendanceRulesPresenter get() {
    // Each call returns a new AttendanceRulesPresenter. It is built with the provider's api, and
    // its injected fields are filled before it is handed out.
    return MembersInjectors.injectMembers(
        attendanceRulesPresenterMembersInjector,
        new AttendanceRulesPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the given injector and provider in a new factory.
   */
  public static Factory<AttendanceRulesPresenter> create(
      MembersInjector<AttendanceRulesPresenter> attendanceRulesPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new AttendanceRulesPresenter_Factory(
        attendanceRulesPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
