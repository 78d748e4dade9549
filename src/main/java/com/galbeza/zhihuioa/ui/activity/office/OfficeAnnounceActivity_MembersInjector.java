/*
 * Fills OfficeAnnounceActivity's announcePresenter field from a Provider of
 * OfficeAnnouncePresenter, which is how the activity's @Inject field receives its value. Both the
 * instance method and the static helper call get() once per injection and assign the result. Only
 * injectMembers rejects a null activity, throwing a NullPointerException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeAnnouncePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeAnnounceActivity_MembersInjector implements MembersInjector<OfficeAnnounceActivity> {
  private final Provider<OfficeAnnouncePresenter> announcePresenterProvider;

  public OfficeAnnounceActivity_MembersInjector(
      Provider<OfficeAnnouncePresenter> announcePresenterProvider) {
    this.announcePresenterProvider = announcePresenterProvider;
  }

  public static MembersInjector<OfficeAnnounceActivity> create(
      Provider<OfficeAnnouncePresenter> announcePresenterProvider) {
    return new OfficeAnnounceActivity_MembersInjector(announcePresenterProvider);
  }

  @Override
  public void injectMembers(OfficeAnnounceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.announcePresenter = announcePresenterProvider.get();
  }

  public static void injectAnnouncePresenter(OfficeAnnounceActivity instance,
      Provider<OfficeAnnouncePresenter> announcePresenterProvider) {
    instance.announcePresenter = announcePresenterProvider.get();
  }
}
