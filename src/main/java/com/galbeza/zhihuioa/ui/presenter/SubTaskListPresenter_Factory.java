/*
 * Builds SubTaskListPresenter objects for Dagger. get() asks the provider for a ZhihuiOAApi,
 * passes it to the constructor, and then runs the members injector on the new object before
 * returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SubTaskListPresenter_Factory implements Factory<SubTaskListPresenter> {
  private final MembersInjector<SubTaskListPresenter> subTaskListPresenterMembersInjector;
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SubTaskListPresenter_Factory(
      MembersInjector<SubTaskListPresenter> subTaskListPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.subTaskListPresenterMembersInjector = subTaskListPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * Each call makes a new presenter and fetches the API from the provider again, because nothing
   * is cached in this factory.
   */
  @Override
  public SubTaskListPresenter get() {
    return MembersInjectors.injectMembers(
        subTaskListPresenterMembersInjector,
        new SubTaskListPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that only wraps both arguments in a new factory.
   */
  public static Factory<SubTaskListPresenter> create(
      MembersInjector<SubTaskListPresenter> subTaskListPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SubTaskListPresenter_Factory(subTaskListPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
