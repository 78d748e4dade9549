/*
 * Builds SubmitProgressPresenter objects for Dagger. get() fetches a ZhihuiOAApi from the
 * provider, constructs the presenter with it, and then applies the members injector to the new
 * object before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SubmitProgressPresenter_Factory implements Factory<SubmitProgressPresenter> {
  private final MembersInjector<SubmitProgressPresenter> submitProgressPresenterMembersInjector;
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SubmitProgressPresenter_Factory(
      MembersInjector<SubmitProgressPresenter> submitProgressPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.submitProgressPresenterMembersInjector = submitProgressPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * Each call creates a new presenter and asks the provider again, because nothing is cached in
   * this factory.
   */
  @Override
  public SubmitProgressPresenter get() {
    return MembersInjectors.injectMembers(
        submitProgressPresenterMembersInjector,
        new SubmitProgressPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that only wraps the members injector and the API provider in a new factory.
   */
  public static Factory<SubmitProgressPresenter> create(
      MembersInjector<SubmitProgressPresenter> submitProgressPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SubmitProgressPresenter_Factory(submitProgressPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
