/*
 * Fills the contactPresenter field of a ContactMerchantActivity with a value taken from a
 * Provider. injectMembers refuses a null activity with a NullPointerException, while the static
 * injectContactPresenter does the same assignment without that check. Each call asks the provider
 * again through get(), so whether activities share one presenter depends on how the provider is
 * scoped.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import com.galbeza.zhihuioa.ui.presenter.ContactPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactMerchantActivity_MembersInjector implements MembersInjector<ContactMerchantActivity> {
  private final Provider<ContactPresenter> contactPresenterProvider;

  public ContactMerchantActivity_MembersInjector(Provider<ContactPresenter> contactPresenterProvider) {
    this.contactPresenterProvider = contactPresenterProvider;
  }

  public static MembersInjector<ContactMerchantActivity> create(
      Provider<ContactPresenter> contactPresenterProvider) {
    return new ContactMerchantActivity_MembersInjector(contactPresenterProvider);
  }

  @Override
  public void injectMembers(ContactMerchantActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so contactPresenter must be reachable from this package.
    instance.contactPresenter = contactPresenterProvider.get();
  }

  public static void injectContactPresenter(ContactMerchantActivity instance,
      Provider<ContactPresenter> contactPresenterProvider) {
    instance.contactPresenter = contactPresenterProvider.get();
  }
}
