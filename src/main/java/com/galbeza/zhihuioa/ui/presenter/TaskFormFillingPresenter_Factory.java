/*
 * A Dagger factory for TaskFormFillingPresenter. Each get() call builds a new presenter from the
 * API that the provider supplies and then runs member injection on it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskFormFillingPresenter_Factory implements Factory<TaskFormFillingPresenter> {
  /**
   * This injector fills any injectable fields of the presenter after construction.
   */
  private final MembersInjector<TaskFormFillingPresenter> taskFormFillingPresenterMembersInjector;

  /**
   * The provider is queried on every get(), so each presenter takes whatever ZhihuiOAApi instance
   * the provider returns at that moment.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskFormFillingPresenter_Factory(
      MembersInjector<TaskFormFillingPresenter> taskFormFillingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskFormFillingPresenterMembersInjector = taskFormFillingPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskFormFillingPresenter get() {
    // Construction comes first and member injection second; the injector operates on the finished
    // instance.
    return MembersInjectors.injectMembers(
        taskFormFillingPresenterMembersInjector,
        new TaskFormFillingPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * A static entry point that wraps the two dependencies in a new factory.
   */
  public static Factory<TaskFormFillingPresenter> create(
      MembersInjector<TaskFormFillingPresenter> taskFormFillingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskFormFillingPresenter_Factory(
        taskFormFillingPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
