/*
 * Fills OfficeDealwithActivity's presenter field from a Provider. injectMembers rejects a null
 * activity with NullPointerException, then assigns provider.get(). The static
 * injectOfficeDealwithPresenter makes the same field write without that check. The field must stay
 * non-private and in this package for these direct writes.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeDealwithPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeDealwithActivity_MembersInjector implements MembersInjector<OfficeDealwithActivity> {
  private final Provider<OfficeDealwithPresenter> officeDealwithPresenterProvider;

  public OfficeDealwithActivity_MembersInjector(
      Provider<OfficeDealwithPresenter> officeDealwithPresenterProvider) {
    this.officeDealwithPresenterProvider = officeDealwithPresenterProvider;
  }

  public static MembersInjector<OfficeDealwithActivity> create(
      Provider<OfficeDealwithPresenter> officeDealwithPresenterProvider) {
    return new OfficeDealwithActivity_MembersInjector(officeDealwithPresenterProvider);
  }

  @Override
  public void injectMembers(OfficeDealwithActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection; a repeated call replaces the presenter reference.
    instance.officeDealwithPresenter = officeDealwithPresenterProvider.get();
  }

  public static void injectOfficeDealwithPresenter(OfficeDealwithActivity instance,
      Provider<OfficeDealwithPresenter> officeDealwithPresenterProvider) {
    instance.officeDealwithPresenter = officeDealwithPresenterProvider.get();
  }
}
