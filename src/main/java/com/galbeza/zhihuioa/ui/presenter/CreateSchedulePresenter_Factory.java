/*
 * Supplies CreateSchedulePresenter instances to the injection graph. Each get() call obtains a
 * ZhihuiOAApi from the provider and constructs a new presenter with it. The members injector then
 * fills the presenter's injected members before it is returned. The static create() only wraps the
 * given injector and provider in a new factory, and the factory keeps no instance between calls.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateSchedulePresenter_Factory implements Factory<CreateSchedulePresenter> {
  private final MembersInjector<CreateSchedulePresenter> createSchedulePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public CreateSchedulePresenter_Factory(
      MembersInjector<CreateSchedulePresenter> createSchedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.createSchedulePresenterMembersInjector = createSchedulePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public CreateSchedulePresenter get() {
    return MembersInjectors.injectMembers(
        createSchedulePresenterMembersInjector,
        new CreateSchedulePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<CreateSchedulePresenter> create(
      MembersInjector<CreateSchedulePresenter> createSchedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new CreateSchedulePresenter_Factory(createSchedulePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
