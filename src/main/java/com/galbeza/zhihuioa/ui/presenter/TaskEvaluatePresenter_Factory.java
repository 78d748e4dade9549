/*
 * Builds TaskEvaluatePresenter objects for Dagger. get() passes a ZhihuiOAApi from the provider to
 * the presenter's constructor and then runs members injection on the new object. create() is the
 * static way to build the factory from its two dependencies.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskEvaluatePresenter_Factory implements Factory<TaskEvaluatePresenter> {
  private final MembersInjector<TaskEvaluatePresenter> taskEvaluatePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskEvaluatePresenter_Factory(
      MembersInjector<TaskEvaluatePresenter> taskEvaluatePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskEvaluatePresenterMembersInjector = taskEvaluatePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskEvaluatePresenter get() {
    // Construction comes first and members injection second; each call to get() asks the provider
    // for the API again and returns a new presenter.
    return MembersInjectors.injectMembers(
        taskEvaluatePresenterMembersInjector,
        new TaskEvaluatePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskEvaluatePresenter> create(
      MembersInjector<TaskEvaluatePresenter> taskEvaluatePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskEvaluatePresenter_Factory(
        taskEvaluatePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
