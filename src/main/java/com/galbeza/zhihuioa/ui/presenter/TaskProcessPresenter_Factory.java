/*
 * Builds TaskProcessPresenter objects for Dagger. Each get() takes a ZhihuiOAApi from the provider
 * and passes it to the constructor. It then runs the members injector on the new presenter and
 * returns it. create() is the static entry point that stores the two dependencies in a new
 * factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskProcessPresenter_Factory implements Factory<TaskProcessPresenter> {
  private final MembersInjector<TaskProcessPresenter> taskProcessPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskProcessPresenter_Factory(
      MembersInjector<TaskProcessPresenter> taskProcessPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskProcessPresenterMembersInjector = taskProcessPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskProcessPresenter get() {
    // The constructor runs first with the API client. Member injection follows on the finished
    // object, so any injected fields or methods see a presenter that already holds its API.
    return MembersInjectors.injectMembers(
        taskProcessPresenterMembersInjector, new TaskProcessPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskProcessPresenter> create(
      MembersInjector<TaskProcessPresenter> taskProcessPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskProcessPresenter_Factory(
        taskProcessPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
