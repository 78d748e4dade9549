/*
 * Builds TaskSchedulePresenter objects for Dagger. Each get() takes a ZhihuiOAApi from the
 * provider and constructs a presenter with it. It then runs the members injector on the new
 * presenter before returning it. The static create() wraps both dependencies in a new factory
 * instance.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskSchedulePresenter_Factory implements Factory<TaskSchedulePresenter> {
  private final MembersInjector<TaskSchedulePresenter> taskSchedulePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskSchedulePresenter_Factory(
      MembersInjector<TaskSchedulePresenter> taskSchedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskSchedulePresenterMembersInjector = taskSchedulePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskSchedulePresenter get() {
    // The constructor gets the API first, and member injection runs afterwards on the finished
    // presenter. A new presenter is made on every call.
    return MembersInjectors.injectMembers(
        taskSchedulePresenterMembersInjector, new TaskSchedulePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskSchedulePresenter> create(
      MembersInjector<TaskSchedulePresenter> taskSchedulePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskSchedulePresenter_Factory(
        taskSchedulePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
