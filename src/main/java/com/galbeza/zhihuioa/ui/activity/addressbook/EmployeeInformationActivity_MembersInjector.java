/*
 * Dagger MembersInjector that sets EmployeeInformationActivity's getUserPresenter field from a
 * Provider, taking a new value from the provider on each injection.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.GetUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmployeeInformationActivity_MembersInjector implements MembersInjector<EmployeeInformationActivity> {
  private final Provider<GetUserPresenter> getUserPresenterProvider;

  public EmployeeInformationActivity_MembersInjector(
      Provider<GetUserPresenter> getUserPresenterProvider) {
    this.getUserPresenterProvider = getUserPresenterProvider;
  }

  public static MembersInjector<EmployeeInformationActivity> create(
      Provider<GetUserPresenter> getUserPresenterProvider) {
    return new EmployeeInformationActivity_MembersInjector(getUserPresenterProvider);
  }

  @Override
  public void injectMembers(EmployeeInformationActivity instance) {
    // Fails fast with a clear message instead of a later NullPointerException inside field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getUserPresenter = getUserPresenterProvider.get();
  }

  /**
   * Static form that injects only this one field from the given provider.
   */
  public static void injectGetUserPresenter(EmployeeInformationActivity instance,
      Provider<GetUserPresenter> getUserPresenterProvider) {
    instance.getUserPresenter = getUserPresenterProvider.get();
  }
}
