/*
 * Builds SearchClockPresenter objects for Dagger. Each get() call takes a ZhihuiOAApi from the
 * provider, passes it to the presenter constructor, then runs the members injector on the new
 * object before returning it. The static create method is another way to reach the constructor.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchClockPresenter_Factory implements Factory<SearchClockPresenter> {
  private final MembersInjector<SearchClockPresenter> searchClockPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SearchClockPresenter_Factory(
      MembersInjector<SearchClockPresenter> searchClockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.searchClockPresenterMembersInjector = searchClockPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public SearchClockPresenter get() {
    // A new presenter is built on every call, and this class keeps no instance, so any reuse
    // depends on whoever holds the factory.
    return MembersInjectors.injectMembers(
        searchClockPresenterMembersInjector,
        new SearchClockPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Stores both arguments exactly as the constructor does.
   */
  public static Factory<SearchClockPresenter> create(
      MembersInjector<SearchClockPresenter> searchClockPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SearchClockPresenter_Factory(searchClockPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
