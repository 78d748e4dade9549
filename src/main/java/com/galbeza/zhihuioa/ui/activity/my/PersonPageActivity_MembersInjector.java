/*
 * Supplies PersonPageActivity with its presenter by assigning the field from a Provider. The
 * instance method rejects a null activity; the static helper assigns without that check.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.PersonPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonPageActivity_MembersInjector implements MembersInjector<PersonPageActivity> {
  private final Provider<PersonPagePresenter> personPagePresenterProvider;

  public PersonPageActivity_MembersInjector(
      Provider<PersonPagePresenter> personPagePresenterProvider) {
    this.personPagePresenterProvider = personPagePresenterProvider;
  }

  public static MembersInjector<PersonPageActivity> create(
      Provider<PersonPagePresenter> personPagePresenterProvider) {
    return new PersonPageActivity_MembersInjector(personPagePresenterProvider);
  }

  @Override
  public void injectMembers(PersonPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once; whether a new presenter results depends on the provider's
    // binding.
    instance.personPagePresenter = personPagePresenterProvider.get();
  }

  public static void injectPersonPagePresenter(PersonPageActivity instance,
      Provider<PersonPagePresenter> personPagePresenterProvider) {
    instance.personPagePresenter = personPagePresenterProvider.get();
  }
}
