/*
 * Builds TaskDetailPresenter objects for Dagger. get() takes a ZhihuiOAApi from the provider and
 * passes it to the presenter's constructor. It then hands the new presenter to the members
 * injector, so any field or method injection runs after construction. create() is the static way
 * to build this factory from those two dependencies.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskDetailPresenter_Factory implements Factory<TaskDetailPresenter> {
  private final MembersInjector<TaskDetailPresenter> taskDetailPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskDetailPresenter_Factory(
      MembersInjector<TaskDetailPresenter> taskDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskDetailPresenterMembersInjector = taskDetailPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskDetailPresenter get() {
    // Each call builds a new presenter and asks the provider for the API again; this factory keeps
    // no instance between calls.
    return MembersInjectors.injectMembers(
        taskDetailPresenterMembersInjector,
        new TaskDetailPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskDetailPresenter> create(
      MembersInjector<TaskDetailPresenter> taskDetailPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskDetailPresenter_Factory(
        taskDetailPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
