/*
 * Supplies TaskStatisticsCheckPresenter instances to the injection graph. get() constructs a new
 * presenter with the API taken from the provider, runs the members injector over it, and returns
 * the injected object.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStatisticsCheckPresenter_Factory
    implements Factory<TaskStatisticsCheckPresenter> {
  private final MembersInjector<TaskStatisticsCheckPresenter>
      taskStatisticsCheckPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStatisticsCheckPresenter_Factory(
      MembersInjector<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStatisticsCheckPresenterMembersInjector = taskStatisticsCheckPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStatisticsCheckPresenter get() {
    // Nothing is cached here. Each get() call yields a fresh presenter and a fresh provider
    // lookup, and the injector always acts on the constructed instance.
    return MembersInjectors.injectMembers(
        taskStatisticsCheckPresenterMembersInjector,
        new TaskStatisticsCheckPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskStatisticsCheckPresenter> create(
      MembersInjector<TaskStatisticsCheckPresenter> taskStatisticsCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStatisticsCheckPresenter_Factory(
        taskStatisticsCheckPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
