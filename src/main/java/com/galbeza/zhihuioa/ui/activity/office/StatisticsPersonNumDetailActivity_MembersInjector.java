/*
 * Fills the presenter field of StatisticsPersonNumDetailActivity from a Dagger Provider, through
 * the MembersInjector interface or the static helper. Each call takes its own get() from the
 * provider, so whether the same presenter is reused is decided by the provider, not here.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsPersonNumDetailActivity_MembersInjector
    implements MembersInjector<StatisticsPersonNumDetailActivity> {
  private final Provider<StatisticsPersonNumDetailPresenter> personNumDetailPresenterProvider;

  public StatisticsPersonNumDetailActivity_MembersInjector(
      Provider<StatisticsPersonNumDetailPresenter> personNumDetailPresenterProvider) {
    this.personNumDetailPresenterProvider = personNumDetailPresenterProvider;
  }

  public static MembersInjector<StatisticsPersonNumDetailActivity> create(
      Provider<StatisticsPersonNumDetailPresenter> personNumDetailPresenterProvider) {
    return new StatisticsPersonNumDetailActivity_MembersInjector(personNumDetailPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsPersonNumDetailActivity instance) {
    // A null target is rejected before it is touched, whereas the static helper has no such check
    // and would fail on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.personNumDetailPresenter = personNumDetailPresenterProvider.get();
  }

  public static void injectPersonNumDetailPresenter(
      StatisticsPersonNumDetailActivity instance,
      Provider<StatisticsPersonNumDetailPresenter> personNumDetailPresenterProvider) {
    // Writes the package-private field directly, so that field must not be made private for this
    // to compile.
    instance.personNumDetailPresenter = personNumDetailPresenterProvider.get();
  }
}
