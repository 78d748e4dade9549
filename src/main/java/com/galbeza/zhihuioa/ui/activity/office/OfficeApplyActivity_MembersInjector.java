/*
 * Fills OfficeApplyActivity's officeApplyPresenter field from a Provider. Both injectMembers and
 * the static injectOfficeApplyPresenter call get() once per injection. A null activity makes
 * injectMembers throw NullPointerException before any assignment happens.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeApplyActivity_MembersInjector implements MembersInjector<OfficeApplyActivity> {
  private final Provider<OfficeApplyPresenter> officeApplyPresenterProvider;

  public OfficeApplyActivity_MembersInjector(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    this.officeApplyPresenterProvider = officeApplyPresenterProvider;
  }

  public static MembersInjector<OfficeApplyActivity> create(
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    return new OfficeApplyActivity_MembersInjector(officeApplyPresenterProvider);
  }

  @Override
  public void injectMembers(OfficeApplyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is consulted on each injection, so whether instances are shared depends on how
    // it is scoped.
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }

  public static void injectOfficeApplyPresenter(OfficeApplyActivity instance,
      Provider<OfficeApplyPresenter> officeApplyPresenterProvider) {
    instance.officeApplyPresenter = officeApplyPresenterProvider.get();
  }
}
