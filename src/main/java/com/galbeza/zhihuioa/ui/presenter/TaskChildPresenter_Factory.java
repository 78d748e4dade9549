/*
 * Creates TaskChildPresenter objects. get() takes a ZhihuiOAApi from the stored provider, passes
 * it to the @Inject constructor, and applies the members injector before returning the presenter.
 * A new instance comes back on every call, and create is a static equivalent of the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskChildPresenter_Factory implements Factory<TaskChildPresenter> {
  private final MembersInjector<TaskChildPresenter> taskChildPresenterMembersInjector;
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskChildPresenter_Factory(
      MembersInjector<TaskChildPresenter> taskChildPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskChildPresenterMembersInjector = taskChildPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskChildPresenter get() {
    // The members injector runs on the constructed object, so member injection always sees a
    // presenter that already holds its API.
    return MembersInjectors.injectMembers(
        taskChildPresenterMembersInjector, new TaskChildPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskChildPresenter> create(
      MembersInjector<TaskChildPresenter> taskChildPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskChildPresenter_Factory(taskChildPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
