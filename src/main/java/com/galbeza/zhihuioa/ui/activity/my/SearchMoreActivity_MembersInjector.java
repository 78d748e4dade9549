/*
 * Fills SearchMoreActivity's presenter field from a provider. injectMembers rejects a null
 * activity with a NullPointerException and otherwise assigns whatever the provider returns. The
 * static injectSearchPresenter makes the same assignment without the null check, and create only
 * wraps the constructor.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMoreActivity_MembersInjector implements MembersInjector<SearchMoreActivity> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  public SearchMoreActivity_MembersInjector(Provider<SearchPresenter> searchPresenterProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
  }

  public static MembersInjector<SearchMoreActivity> create(
      Provider<SearchPresenter> searchPresenterProvider) {
    return new SearchMoreActivity_MembersInjector(searchPresenterProvider);
  }

  @Override
  public void injectMembers(SearchMoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so each injection assigns whatever it returns at that
    // moment.
    instance.searchPresenter = searchPresenterProvider.get();
  }

  public static void injectSearchPresenter(
      SearchMoreActivity instance, Provider<SearchPresenter> searchPresenterProvider) {
    instance.searchPresenter = searchPresenterProvider.get();
  }
}
