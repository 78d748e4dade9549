/*
 * Sets SearchActivity's searchPresenter field from a Provider. injectMembers throws for a null
 * activity, while the static injectSearchPresenter assigns without that check. Both read
 * Provider.get() at the moment of the call.
 */
package com.galbeza.zhihuioa.ui.activity;

import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  public SearchActivity_MembersInjector(Provider<SearchPresenter> searchPresenterProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> searchPresenterProvider) {
    return new SearchActivity_MembersInjector(searchPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigning the field directly works only because searchPresenter is not private.
    instance.searchPresenter = searchPresenterProvider.get();
  }

  public static void injectSearchPresenter(SearchActivity instance,
      Provider<SearchPresenter> searchPresenterProvider) {
    instance.searchPresenter = searchPresenterProvider.get();
  }
}
