/*
 * Supplies TaskStageCheckPresenter instances to the injection graph. get() builds a new presenter
 * around the API taken from the provider, then runs the members injector on it before returning
 * it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskStageCheckPresenter_Factory implements Factory<TaskStageCheckPresenter> {
  private final MembersInjector<TaskStageCheckPresenter> taskStageCheckPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskStageCheckPresenter_Factory(
      MembersInjector<TaskStageCheckPresenter> taskStageCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskStageCheckPresenterMembersInjector = taskStageCheckPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskStageCheckPresenter get() {
    // Nothing is cached: each get() call makes a new presenter and asks the provider for the API
    // again. Member injection runs after the constructor, so injected fields are set on a fully
    // built object.
    return MembersInjectors.injectMembers(
        taskStageCheckPresenterMembersInjector,
        new TaskStageCheckPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskStageCheckPresenter> create(
      MembersInjector<TaskStageCheckPresenter> taskStageCheckPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskStageCheckPresenter_Factory(
        taskStageCheckPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
