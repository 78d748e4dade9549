/*
 * A Dagger members injector that fills OfficeEMailActivity's officeNotReadCountPresenter field
 * from a provider. injectMembers throws NullPointerException for a null activity and calls
 * provider.get() on each injection. The static injectOfficeNotReadCountPresenter makes the same
 * assignment without the null check. The field is package-visible because this class, in the same
 * package, assigns it directly.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeEMailActivity_MembersInjector implements MembersInjector<OfficeEMailActivity> {
  private final Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider;

  public OfficeEMailActivity_MembersInjector(
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    this.officeNotReadCountPresenterProvider = officeNotReadCountPresenterProvider;
  }

  public static MembersInjector<OfficeEMailActivity> create(
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    return new OfficeEMailActivity_MembersInjector(officeNotReadCountPresenterProvider);
  }

  @Override
  public void injectMembers(OfficeEMailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the provider; whether that returns a shared or a new presenter
    // depends on the provider's scope.
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }

  public static void injectOfficeNotReadCountPresenter(OfficeEMailActivity instance,
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }
}
