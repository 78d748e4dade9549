/*
 * Fills the activity's presenter field with a fresh value from the provider it holds.
 * injectMembers rejects a null activity with a NullPointerException, while the static
 * injectAddExternalContactsPresenter performs the same assignment for any given instance with any
 * given provider.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.AddExternalContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddExternalContactsActivity_MembersInjector implements MembersInjector<AddExternalContactsActivity> {
  private final Provider<AddExternalContactsPresenter> addExternalContactsPresenterProvider;

  public AddExternalContactsActivity_MembersInjector(
      Provider<AddExternalContactsPresenter> addExternalContactsPresenterProvider) {
    this.addExternalContactsPresenterProvider = addExternalContactsPresenterProvider;
  }

  public static MembersInjector<AddExternalContactsActivity> create(
      Provider<AddExternalContactsPresenter> addExternalContactsPresenterProvider) {
    return new AddExternalContactsActivity_MembersInjector(addExternalContactsPresenterProvider);
  }

  @Override
  public void injectMembers(AddExternalContactsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addExternalContactsPresenter = addExternalContactsPresenterProvider.get();
  }

  public static void injectAddExternalContactsPresenter(
      AddExternalContactsActivity instance,
      Provider<AddExternalContactsPresenter> addExternalContactsPresenterProvider) {
    instance.addExternalContactsPresenter = addExternalContactsPresenterProvider.get();
  }
}
