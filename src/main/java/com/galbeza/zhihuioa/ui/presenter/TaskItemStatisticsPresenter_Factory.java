/*
 * Provides TaskItemStatisticsPresenter objects for Dagger. Each get() constructs a presenter with
 * the API object the provider yields, applies the members injector to it and returns that
 * instance; create() wraps the constructor behind the Factory interface.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskItemStatisticsPresenter_Factory implements Factory<TaskItemStatisticsPresenter> {
  /**
   * Applied to every presenter get() builds, always after the constructor has stored the API.
   */
  private final MembersInjector<TaskItemStatisticsPresenter> taskItemStatisticsPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskItemStatisticsPresenter_Factory(
      MembersInjector<TaskItemStatisticsPresenter> taskItemStatisticsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskItemStatisticsPresenterMembersInjector = taskItemStatisticsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskItemStatisticsPresenter get() {
    // No instance is cached, so each call yields a separate presenter.
    return MembersInjectors.injectMembers(
        taskItemStatisticsPresenterMembersInjector,
        new TaskItemStatisticsPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskItemStatisticsPresenter> create(
      MembersInjector<TaskItemStatisticsPresenter> taskItemStatisticsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskItemStatisticsPresenter_Factory(
        taskItemStatisticsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
