/*
 * Fills OfficeAnnounceDetailActivity's announcePresenter field from a Provider. Both injectMembers
 * and the static injectAnnouncePresenter call get() once per injection. A null activity makes
 * injectMembers throw NullPointerException before anything is assigned.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeAnnounceDetailActivity_MembersInjector implements MembersInjector<OfficeAnnounceDetailActivity> {
  private final Provider<OfficeAnnounceDetailPresenter> announcePresenterProvider;

  public OfficeAnnounceDetailActivity_MembersInjector(
      Provider<OfficeAnnounceDetailPresenter> announcePresenterProvider) {
    this.announcePresenterProvider = announcePresenterProvider;
  }

  public static MembersInjector<OfficeAnnounceDetailActivity> create(
      Provider<OfficeAnnounceDetailPresenter> announcePresenterProvider) {
    return new OfficeAnnounceDetailActivity_MembersInjector(announcePresenterProvider);
  }

  /**
   * Each call asks the provider again, so whether two activities share a presenter depends on how
   * the provider is scoped.
   */
  @Override
  public void injectMembers(OfficeAnnounceDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.announcePresenter = announcePresenterProvider.get();
  }

  public static void injectAnnouncePresenter(OfficeAnnounceDetailActivity instance,
      Provider<OfficeAnnounceDetailPresenter> announcePresenterProvider) {
    instance.announcePresenter = announcePresenterProvider.get();
  }
}
