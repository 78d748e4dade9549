/*
 * Builds TaskAppendixDownloadPresenter instances for Dagger. get() asks the stored provider for a
 * ZhihuiOAApi, calls the @Inject constructor with it, and then runs the members injector on the
 * new object before returning it. Each get() returns a fresh presenter, and create is a static
 * shortcut for the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskAppendixDownloadPresenter_Factory implements Factory<TaskAppendixDownloadPresenter> {
  private final MembersInjector<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterMembersInjector;
  /**
   * Read on every get(), so each presenter receives whatever API instance the provider returns at
   * that moment.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public TaskAppendixDownloadPresenter_Factory(
      MembersInjector<TaskAppendixDownloadPresenter>
          taskAppendixDownloadPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.taskAppendixDownloadPresenterMembersInjector =
        taskAppendixDownloadPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public TaskAppendixDownloadPresenter get() {
    // Construction happens first and member injection second, so injected members are set on an
    // already built presenter.
    return MembersInjectors.injectMembers(
        taskAppendixDownloadPresenterMembersInjector,
        new TaskAppendixDownloadPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<TaskAppendixDownloadPresenter> create(
      MembersInjector<TaskAppendixDownloadPresenter>
          taskAppendixDownloadPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new TaskAppendixDownloadPresenter_Factory(
        taskAppendixDownloadPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
