/*
 * Supplies SearchPresenter objects for Dagger. get() takes a ZhihuiOAApi from its provider,
 * constructs the presenter with it, then runs the members injector on that object before returning
 * it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public SearchPresenter get() {
    // Creates a new presenter on every call, and this class caches nothing, so any reuse depends
    // on whoever holds the factory.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector,
        new SearchPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static route to the constructor, with both arguments stored as given.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new SearchPresenter_Factory(searchPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
