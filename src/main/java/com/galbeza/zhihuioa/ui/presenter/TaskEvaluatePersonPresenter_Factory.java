/*
 * Builds TaskEvaluatePersonPresenter objects for Dagger. get() gets a ZhihuiOAApi from the
 * provider, builds the presenter through its @Inject constructor and then applies the members
 * injector to the result. create() is the static way to build the factory from the members
 * injector and the API provider.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskEvaluatePersonPresenter_Factory
    implements Factory<TaskEvaluatePersonPresenter> {
  private final MembersInjector<TaskEvaluatePersonPresenter>
      taskEvaluatePersonPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskEvaluatePersonPresenter_Factory(
      MembersInjector<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskEvaluatePersonPresenterMembersInjector = taskEvaluatePersonPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskEvaluatePersonPresenter get() {
    // The presenter is built before members injection runs, so anything injected into fields is
    // not available inside the constructor; each get() returns a new instance.
    return MembersInjectors.injectMembers(
        taskEvaluatePersonPresenterMembersInjector,
        new TaskEvaluatePersonPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskEvaluatePersonPresenter> create(
      MembersInjector<TaskEvaluatePersonPresenter> taskEvaluatePersonPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskEvaluatePersonPresenter_Factory(
        taskEvaluatePersonPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
