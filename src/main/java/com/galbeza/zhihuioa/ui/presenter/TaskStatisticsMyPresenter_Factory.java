/*
 * Builds TaskStatisticsMyPresenter instances for Dagger. get() constructs a presenter with the
 * provider's current ZhihuiOAApi, then runs the members injector on it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStatisticsMyPresenter_Factory implements Factory<TaskStatisticsMyPresenter> {
  /**
   * Applied to each new presenter right after construction.
   */
  private final MembersInjector<TaskStatisticsMyPresenter> taskStatisticsMyPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStatisticsMyPresenter_Factory(
      MembersInjector<TaskStatisticsMyPresenter> taskStatisticsMyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStatisticsMyPresenterMembersInjector = taskStatisticsMyPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStatisticsMyPresenter get() {
    // Each call yields a new, separate presenter, with members injected after the constructor has
    // run.
    return MembersInjectors.injectMembers(
        taskStatisticsMyPresenterMembersInjector,
        new TaskStatisticsMyPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the given injector and provider in a new factory.
   */
  public static Factory<TaskStatisticsMyPresenter> create(
      MembersInjector<TaskStatisticsMyPresenter> taskStatisticsMyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStatisticsMyPresenter_Factory(
        taskStatisticsMyPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
