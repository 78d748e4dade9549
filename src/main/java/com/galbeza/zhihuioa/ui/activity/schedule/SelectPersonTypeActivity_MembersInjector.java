/*
 * Fills the addressBookPresenter field of a SelectPersonTypeActivity. create wraps a Provider, and
 * injectMembers and the static injectAddressBookPresenter each ask that provider for a presenter
 * on every call and store it in the activity's field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPersonTypeActivity_MembersInjector implements MembersInjector<SelectPersonTypeActivity> {
  private final Provider<AddressBookPresenter> addressBookPresenterProvider;

  public SelectPersonTypeActivity_MembersInjector(
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    this.addressBookPresenterProvider = addressBookPresenterProvider;
  }

  public static MembersInjector<SelectPersonTypeActivity> create(
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    return new SelectPersonTypeActivity_MembersInjector(addressBookPresenterProvider);
  }

  @Override
  public void injectMembers(SelectPersonTypeActivity instance) {
    // A null activity causes a NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressBookPresenter = addressBookPresenterProvider.get();
  }

  /**
   * The same field assignment, with the provider supplied by the caller and no null check on
   * instance.
   */
  public static void injectAddressBookPresenter(
      SelectPersonTypeActivity instance,
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    instance.addressBookPresenter = addressBookPresenterProvider.get();
  }
}
