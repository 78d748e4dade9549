/*
 * Supplies TaskStandAddPresenter instances to the injection graph. get() builds a new presenter
 * around the API from the provider, then runs the members injector on it before handing it out.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStandAddPresenter_Factory implements Factory<TaskStandAddPresenter> {
  private final MembersInjector<TaskStandAddPresenter> taskStandAddPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStandAddPresenter_Factory(
      MembersInjector<TaskStandAddPresenter> taskStandAddPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStandAddPresenterMembersInjector = taskStandAddPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStandAddPresenter get() {
    // Each get() call makes a new presenter and asks the provider for the API again. Member
    // injection runs after the constructor, so injected fields land on a fully built object.
    return MembersInjectors.injectMembers(
        taskStandAddPresenterMembersInjector,
        new TaskStandAddPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskStandAddPresenter> create(
      MembersInjector<TaskStandAddPresenter> taskStandAddPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStandAddPresenter_Factory(
        taskStandAddPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
