/*
 * Fills the presenter field of StatisticsPersonNumActivity from a Dagger Provider, either through
 * the MembersInjector interface or through the static helper.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsPersonNumActivity_MembersInjector
    implements MembersInjector<StatisticsPersonNumActivity> {
  private final Provider<StatisticsPersonNumPresenter> personNumPresenterProvider;

  public StatisticsPersonNumActivity_MembersInjector(
      Provider<StatisticsPersonNumPresenter> personNumPresenterProvider) {
    this.personNumPresenterProvider = personNumPresenterProvider;
  }

  public static MembersInjector<StatisticsPersonNumActivity> create(
      Provider<StatisticsPersonNumPresenter> personNumPresenterProvider) {
    return new StatisticsPersonNumActivity_MembersInjector(personNumPresenterProvider);
  }

  @Override
  public void injectMembers(StatisticsPersonNumActivity instance) {
    // A null target is rejected with a NullPointerException before any assignment, whereas the
    // static helper below skips this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so that field must not be made private while this
    // class shares the activity's package.
    instance.personNumPresenter = personNumPresenterProvider.get();
  }

  public static void injectPersonNumPresenter(
      StatisticsPersonNumActivity instance,
      Provider<StatisticsPersonNumPresenter> personNumPresenterProvider) {
    instance.personNumPresenter = personNumPresenterProvider.get();
  }
}
