/*
 * Gives the "approved by me" list activity its ApprovalHandlePresenter. injectMembers throws a
 * NullPointerException for a null activity and otherwise writes the provider's get() result into
 * approvalHandlePresenter. injectApprovalHandlePresenter performs the same write without that
 * check, and create is only a static factory around the constructor.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.ApprovalHandlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApprovalMeActivity_MembersInjector implements MembersInjector<ApprovalMeActivity> {
  private final Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider;

  public ApprovalMeActivity_MembersInjector(
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    this.approvalHandlePresenterProvider = approvalHandlePresenterProvider;
  }

  public static MembersInjector<ApprovalMeActivity> create(
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    return new ApprovalMeActivity_MembersInjector(approvalHandlePresenterProvider);
  }

  @Override
  public void injectMembers(ApprovalMeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity calls attachView on this field during setup, so this assignment must happen
    // first.
    instance.approvalHandlePresenter = approvalHandlePresenterProvider.get();
  }

  public static void injectApprovalHandlePresenter(ApprovalMeActivity instance,
      Provider<ApprovalHandlePresenter> approvalHandlePresenterProvider) {
    instance.approvalHandlePresenter = approvalHandlePresenterProvider.get();
  }
}
