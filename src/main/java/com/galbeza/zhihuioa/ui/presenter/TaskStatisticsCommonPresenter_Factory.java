/*
 * Supplies TaskStatisticsCommonPresenter instances to the injection graph. get() constructs a new
 * presenter with the API taken from the provider, runs the members injector over it, and returns
 * the injected object.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStatisticsCommonPresenter_Factory
    implements Factory<TaskStatisticsCommonPresenter> {
  private final MembersInjector<TaskStatisticsCommonPresenter>
      taskStatisticsCommonPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStatisticsCommonPresenter_Factory(
      MembersInjector<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStatisticsCommonPresenterMembersInjector = taskStatisticsCommonPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStatisticsCommonPresenter get() {
    // Nothing is cached here. Each get() call yields a fresh presenter and a fresh provider
    // lookup, and member injection always follows construction.
    return MembersInjectors.injectMembers(
        taskStatisticsCommonPresenterMembersInjector,
        new TaskStatisticsCommonPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskStatisticsCommonPresenter> create(
      MembersInjector<TaskStatisticsCommonPresenter> taskStatisticsCommonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStatisticsCommonPresenter_Factory(
        taskStatisticsCommonPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
