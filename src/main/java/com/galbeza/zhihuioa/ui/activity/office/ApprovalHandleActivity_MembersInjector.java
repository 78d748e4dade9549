/*
 * Gives the approval-handling activity its presenter. injectMembers throws a NullPointerException
 * for a null activity, and otherwise stores one value from the provider into the activity's
 * approvalHandlePresenter field. The static injectApprovalHandlePresenter does the same store
 * without the null check. The provider is fixed at construction and reused for each injection.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.ApprovalHandlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalHandleActivity_MembersInjector implements MembersInjector<ApprovalHandleActivity> {
  private final Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider;

  public ApprovalHandleActivity_MembersInjector(
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    this.approvalHandlePresenterProvider = approvalHandlePresenterProvider;
  }

  public static MembersInjector<ApprovalHandleActivity> create(
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    return new ApprovalHandleActivity_MembersInjector(approvalHandlePresenterProvider);
  }

  @Override
  public void injectMembers(ApprovalHandleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This has to run before the activity reads the field; calling it again just reassigns the
    // field with a fresh get() result.
    instance.approvalHandlePresenter = approvalHandlePresenterProvider.get();
  }

  public static void injectApprovalHandlePresenter(ApprovalHandleActivity instance,
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    instance.approvalHandlePresenter = approvalHandlePresenterProvider.get();
  }
}
