/*
 * A Dagger factory for TaskFormsPresenter. Each get() builds a new presenter from the provider's
 * ZhihuiOAApi and then runs member injection on it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskFormsPresenter_Factory implements Factory<TaskFormsPresenter> {
  /**
   * Completes injection of any annotated members after the constructor has run.
   */
  private final MembersInjector<TaskFormsPresenter> taskFormsPresenterMembersInjector;

  /**
   * This is read anew on each get().
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskFormsPresenter_Factory(
      MembersInjector<TaskFormsPresenter> taskFormsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskFormsPresenterMembersInjector = taskFormsPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskFormsPresenter get() {
    return MembersInjectors.injectMembers(
        taskFormsPresenterMembersInjector, new TaskFormsPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that returns a new factory bound to the given injector and provider.
   */
  public static Factory<TaskFormsPresenter> create(
      MembersInjector<TaskFormsPresenter> taskFormsPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskFormsPresenter_Factory(taskFormsPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
