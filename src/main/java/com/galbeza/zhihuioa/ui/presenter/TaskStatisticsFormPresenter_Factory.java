/*
 * Builds TaskStatisticsFormPresenter instances for Dagger. get() constructs a presenter with the
 * provider's current ZhihuiOAApi, then runs the members injector on it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStatisticsFormPresenter_Factory implements Factory<TaskStatisticsFormPresenter> {
  /**
   * Applied to each new presenter after construction, in get().
   */
  private final MembersInjector<TaskStatisticsFormPresenter> taskStatisticsFormPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStatisticsFormPresenter_Factory(
      MembersInjector<TaskStatisticsFormPresenter> taskStatisticsFormPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStatisticsFormPresenterMembersInjector = taskStatisticsFormPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStatisticsFormPresenter get() {
    // A new presenter is created on every call, so nothing is cached. Constructor injection
    // happens first and member injection second.
    return MembersInjectors.injectMembers(
        taskStatisticsFormPresenterMembersInjector,
        new TaskStatisticsFormPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the two arguments in a new factory, unchanged.
   */
  public static Factory<TaskStatisticsFormPresenter> create(
      MembersInjector<TaskStatisticsFormPresenter> taskStatisticsFormPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStatisticsFormPresenter_Factory(
        taskStatisticsFormPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
