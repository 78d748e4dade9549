/*
 * Supplies PersonQRActivity with its download presenter by assigning the field from a Provider.
 * create and the constructor only store the provider, and injectMembers rejects a null activity
 * before assigning. The static helper assigns the same field without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.PersonQRDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonQRActivity_MembersInjector implements MembersInjector<PersonQRActivity> {
  private final Provider<PersonQRDownloadPresenter> personQRDownloadPresenterProvider;

  public PersonQRActivity_MembersInjector(
      Provider<PersonQRDownloadPresenter> personQRDownloadPresenterProvider) {
    this.personQRDownloadPresenterProvider = personQRDownloadPresenterProvider;
  }

  public static MembersInjector<PersonQRActivity> create(
      Provider<PersonQRDownloadPresenter> personQRDownloadPresenterProvider) {
    return new PersonQRActivity_MembersInjector(personQRDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(PersonQRActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, and its result replaces any presenter already set.
    instance.personQRDownloadPresenter = personQRDownloadPresenterProvider.get();
  }

  public static void injectPersonQRDownloadPresenter(PersonQRActivity instance,
      Provider<PersonQRDownloadPresenter> personQRDownloadPresenterProvider) {
    instance.personQRDownloadPresenter = personQRDownloadPresenterProvider.get();
  }
}
