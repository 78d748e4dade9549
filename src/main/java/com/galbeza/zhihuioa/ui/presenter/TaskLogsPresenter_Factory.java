/*
 * Provides TaskLogsPresenter objects for Dagger by building each one around the provider's API
 * object and then running the members injector over it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskLogsPresenter_Factory implements Factory<TaskLogsPresenter> {
  /**
   * Used in get() only after the presenter exists, so member injection follows constructor
   * injection.
   */
  private final MembersInjector<TaskLogsPresenter> taskLogsPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskLogsPresenter_Factory(
      MembersInjector<TaskLogsPresenter> taskLogsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskLogsPresenterMembersInjector = taskLogsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskLogsPresenter get() {
    // A fresh presenter is built on each call, and the provider is asked again each time.
    return MembersInjectors.injectMembers(
        taskLogsPresenterMembersInjector, new TaskLogsPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskLogsPresenter> create(
      MembersInjector<TaskLogsPresenter> taskLogsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskLogsPresenter_Factory(taskLogsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
