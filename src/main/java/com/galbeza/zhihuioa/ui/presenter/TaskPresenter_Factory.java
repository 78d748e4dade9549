/*
 * Creates TaskPresenter instances for Dagger. Construction with the provider's API object comes
 * first and member injection second, and the injected instance is returned.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskPresenter_Factory implements Factory<TaskPresenter> {
  /**
   * Only used inside get(), on the presenter just constructed.
   */
  private final MembersInjector<TaskPresenter> taskPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskPresenter_Factory(
      MembersInjector<TaskPresenter> taskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskPresenterMembersInjector = taskPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskPresenter get() {
    // Each call asks the provider again and builds a new presenter; nothing is kept between calls.
    return MembersInjectors.injectMembers(
        taskPresenterMembersInjector, new TaskPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskPresenter> create(
      MembersInjector<TaskPresenter> taskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskPresenter_Factory(taskPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
