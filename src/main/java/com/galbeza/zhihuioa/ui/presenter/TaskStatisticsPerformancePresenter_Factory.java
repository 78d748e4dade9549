/*
 * Builds TaskStatisticsPerformancePresenter instances for Dagger. get() constructs a presenter
 * with the provider's current ZhihuiOAApi, then runs the members injector on it before returning
 * the same instance.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStatisticsPerformancePresenter_Factory implements Factory<TaskStatisticsPerformancePresenter> {
  /**
   * Applied to each new presenter after construction, to fill any injected members.
   */
  private final MembersInjector<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterMembersInjector;

  /**
   * Queried once per get() call, so each presenter receives whatever API instance the provider
   * supplies at that moment.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStatisticsPerformancePresenter_Factory(
      MembersInjector<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStatisticsPerformancePresenterMembersInjector = taskStatisticsPerformancePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStatisticsPerformancePresenter get() {
    // Creates a new presenter on every call; nothing is cached or shared between calls.
    return MembersInjectors.injectMembers(
        taskStatisticsPerformancePresenterMembersInjector,
        new TaskStatisticsPerformancePresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that stores the two arguments in a new factory, unchanged.
   */
  public static Factory<TaskStatisticsPerformancePresenter> create(
      MembersInjector<TaskStatisticsPerformancePresenter> taskStatisticsPerformancePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStatisticsPerformancePresenter_Factory(
        taskStatisticsPerformancePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
