/*
 * Fills AddPhoneContactsActivity's presenter field. injectMembers rejects a null activity with a
 * NullPointerException, then assigns a presenter obtained from the provider. The static
 * injectAddPhonePresenter makes the same assignment without the null check. Every call asks the
 * provider again, so whether activities share a presenter depends on what the provider returns.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPhoneContactsActivity_MembersInjector
    implements MembersInjector<AddPhoneContactsActivity> {
  private final Provider<AddPhonePresenter> addPhonePresenterProvider;

  public AddPhoneContactsActivity_MembersInjector(
      Provider<AddPhonePresenter> addPhonePresenterProvider) {
    this.addPhonePresenterProvider = addPhonePresenterProvider;
  }

  public static MembersInjector<AddPhoneContactsActivity> create(
      Provider<AddPhonePresenter> addPhonePresenterProvider) {
    return new AddPhoneContactsActivity_MembersInjector(addPhonePresenterProvider);
  }

  @Override
  public void injectMembers(AddPhoneContactsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addPhonePresenter = addPhonePresenterProvider.get();
  }

  public static void injectAddPhonePresenter(AddPhoneContactsActivity instance,
      Provider<AddPhonePresenter> addPhonePresenterProvider) {
    instance.addPhonePresenter = addPhonePresenterProvider.get();
  }
}
