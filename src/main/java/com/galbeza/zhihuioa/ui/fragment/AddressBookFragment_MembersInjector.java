package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

// INJECTED USING DAGGER2 @INJECT
public final class AddressBookFragment_MembersInjector implements MembersInjector<AddressBookFragment> {
  /**
   * Supplies the presenter assigned into AddressBookFragment.addressBookPresenter.
   */
  private final Provider<AddressBookPresenter> addressBookPresenterProvider;

  public AddressBookFragment_MembersInjector(
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    this.addressBookPresenterProvider = addressBookPresenterProvider;
  }

  public static MembersInjector<AddressBookFragment> create(
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    return new AddressBookFragment_MembersInjector(addressBookPresenterProvider);
  }

  @Override
  public void injectMembers(AddressBookFragment instance) {
    // A null instance fails at once with a NullPointerException, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a fresh get() from the provider; whether it is shared depends on the
    // provider's scope.
    instance.addressBookPresenter = addressBookPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, with no null check on the instance.
   */
  public static void injectAddressBookPresenter(AddressBookFragment instance,
      Provider<AddressBookPresenter> addressBookPresenterProvider) {
    instance.addressBookPresenter = addressBookPresenterProvider.get();
  }
}
