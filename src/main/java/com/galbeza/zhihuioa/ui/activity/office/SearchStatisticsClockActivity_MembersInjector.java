/*
 * Dagger members injector that assigns SearchStatisticsClockActivity's searchPresenter from a
 * Provider. It can be used either through injectMembers on an instance or through the static
 * helper.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchStatisticsClockActivity_MembersInjector implements MembersInjector<SearchStatisticsClockActivity> {
  /**
   * Called once per injection; whether every call yields the same presenter depends on the
   * provider's scope.
   */
  private final Provider<SearchPresenter> searchPresenterProvider;

  public SearchStatisticsClockActivity_MembersInjector(
      Provider<SearchPresenter> searchPresenterProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
  }

  public static MembersInjector<SearchStatisticsClockActivity> create(
      Provider<SearchPresenter> searchPresenterProvider) {
    return new SearchStatisticsClockActivity_MembersInjector(searchPresenterProvider);
  }

  @Override
  public void injectMembers(SearchStatisticsClockActivity instance) {
    // Throws a NullPointerException with a clear message before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.searchPresenter = searchPresenterProvider.get();
  }

  /**
   * Static equivalent of injectMembers that takes the provider as an argument. It does not check
   * instance for null.
   */
  public static void injectSearchPresenter(SearchStatisticsClockActivity instance,
      Provider<SearchPresenter> searchPresenterProvider) {
    instance.searchPresenter = searchPresenterProvider.get();
  }
}
