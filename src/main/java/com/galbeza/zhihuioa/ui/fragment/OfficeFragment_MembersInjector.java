/*
 * Fills the officeNotReadCountPresenter field of an OfficeFragment with a presenter taken from a
 * Provider. It can do this through the MembersInjector interface or through the static helper.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeFragment_MembersInjector implements MembersInjector<OfficeFragment> {
  private final Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider;

  public OfficeFragment_MembersInjector(Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    this.officeNotReadCountPresenterProvider = officeNotReadCountPresenterProvider;
  }

  public static MembersInjector<OfficeFragment> create(
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    return new OfficeFragment_MembersInjector(officeNotReadCountPresenterProvider);
  }

  @Override
  public void injectMembers(OfficeFragment instance) {
    // A null target is rejected with a NullPointerException before the provider is asked, so no
    // presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }

  /**
   * The static form has no null check. Java evaluates the right side first, so provider.get()
   * still runs, and a null instance then fails when the field is written.
   */
  public static void injectOfficeNotReadCountPresenter(OfficeFragment instance,
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }
}
