/*
 * Fills ExternalContactsActivity's package-visible externalContactsPresenter field from a Provider
 * through Dagger's MembersInjector interface. Each injection calls get() on the provider once, so
 * the presenter is whatever instance the provider returns at that moment.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.ExternalContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalContactsActivity_MembersInjector implements MembersInjector<ExternalContactsActivity> {
  private final Provider<ExternalContactsPresenter> externalContactsPresenterProvider;

  public ExternalContactsActivity_MembersInjector(
      Provider<ExternalContactsPresenter> externalContactsPresenterProvider) {
    this.externalContactsPresenterProvider = externalContactsPresenterProvider;
  }

  public static MembersInjector<ExternalContactsActivity> create(
      Provider<ExternalContactsPresenter> externalContactsPresenterProvider) {
    return new ExternalContactsActivity_MembersInjector(externalContactsPresenterProvider);
  }

  @Override
  public void injectMembers(ExternalContactsActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.externalContactsPresenter = externalContactsPresenterProvider.get();
  }

  public static void injectExternalContactsPresenter(ExternalContactsActivity instance,
      Provider<ExternalContactsPresenter> externalContactsPresenterProvider) {
    // Sets the same field as injectMembers, but without its null check.
    instance.externalContactsPresenter = externalContactsPresenterProvider.get();
  }
}
