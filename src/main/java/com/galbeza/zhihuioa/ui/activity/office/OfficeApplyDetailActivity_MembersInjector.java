/*
 * Fills OfficeApplyDetailActivity's presenter field from a Provider. The constructor and create
 * only store the provider. injectMembers throws NullPointerException for a null activity and
 * otherwise assigns provider.get(). The static injectOfficeApplyDetailPresenter makes the same
 * assignment without that check. The field is written directly, so it must stay non-private and in
 * this package.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeApplyDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficeApplyDetailActivity_MembersInjector implements MembersInjector<OfficeApplyDetailActivity> {
  private final Provider<OfficeApplyDetailPresenter> officeApplyDetailPresenterProvider;

  public OfficeApplyDetailActivity_MembersInjector(
      Provider<OfficeApplyDetailPresenter> officeApplyDetailPresenterProvider) {
    this.officeApplyDetailPresenterProvider = officeApplyDetailPresenterProvider;
  }

  public static MembersInjector<OfficeApplyDetailActivity> create(
      Provider<OfficeApplyDetailPresenter> officeApplyDetailPresenterProvider) {
    return new OfficeApplyDetailActivity_MembersInjector(officeApplyDetailPresenterProvider);
  }

  @Override
  public void injectMembers(OfficeApplyDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider once per injection; injecting twice replaces the field with whatever the
    // provider returns then.
    instance.officeApplyDetailPresenter = officeApplyDetailPresenterProvider.get();
  }

  public static void injectOfficeApplyDetailPresenter(OfficeApplyDetailActivity instance,
      Provider<OfficeApplyDetailPresenter> officeApplyDetailPresenterProvider) {
    instance.officeApplyDetailPresenter = officeApplyDetailPresenterProvider.get();
  }
}
