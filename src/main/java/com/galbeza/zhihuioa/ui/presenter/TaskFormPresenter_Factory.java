/*
 * A Dagger factory for TaskFormPresenter. get() constructs a new presenter around the ZhihuiOAApi
 * from the provider and then applies the members injector to it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskFormPresenter_Factory implements Factory<TaskFormPresenter> {
  /**
   * Applies field and method injection to each presenter that get() creates.
   */
  private final MembersInjector<TaskFormPresenter> taskFormPresenterMembersInjector;

  /**
   * Called once for each get(), to supply the constructor argument.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskFormPresenter_Factory(
      MembersInjector<TaskFormPresenter> taskFormPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskFormPresenterMembersInjector = taskFormPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskFormPresenter get() {
    return MembersInjectors.injectMembers(
        taskFormPresenterMembersInjector, new TaskFormPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static creator that only wraps the given injector and provider in a new factory.
   */
  public static Factory<TaskFormPresenter> create(
      MembersInjector<TaskFormPresenter> taskFormPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskFormPresenter_Factory(taskFormPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
