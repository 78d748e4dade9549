/*
 * Supplies the approvalPresenter field of an ApprovalActivity from a Provider. injectMembers
 * rejects a null activity and then assigns provider.get(). injectApprovalPresenter makes the same
 * assignment for a given provider without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.ApprovalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalActivity_MembersInjector implements MembersInjector<ApprovalActivity> {
  private final Provider<ApprovalPresenter> approvalPresenterProvider;

  public ApprovalActivity_MembersInjector(
      Provider<ApprovalPresenter> approvalPresenterProvider) {
    this.approvalPresenterProvider = approvalPresenterProvider;
  }

  public static MembersInjector<ApprovalActivity> create(
      Provider<ApprovalPresenter> approvalPresenterProvider) {
    return new ApprovalActivity_MembersInjector(approvalPresenterProvider);
  }

  @Override
  public void injectMembers(ApprovalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a fresh get() call on the provider, so repeated injection overwrites
    // the field.
    instance.approvalPresenter = approvalPresenterProvider.get();
  }

  public static void injectApprovalPresenter(ApprovalActivity instance,
      Provider<ApprovalPresenter> approvalPresenterProvider) {
    instance.approvalPresenter = approvalPresenterProvider.get();
  }
}
