/*
 * Builds ApprovalHandlePresenter instances for Dagger: each get() call constructs a new presenter
 * from the ZhihuiOAApi the provider currently returns, then runs the members injector on it before
 * handing it back.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApprovalHandlePresenter_Factory implements Factory<ApprovalHandlePresenter> {
  private final MembersInjector<ApprovalHandlePresenter> approvalHandlePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ApprovalHandlePresenter_Factory(
      MembersInjector<ApprovalHandlePresenter> approvalHandlePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.approvalHandlePresenterMembersInjector = approvalHandlePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ApprovalHandlePresenter get() {
    // Construction comes first so the injector works on a live object; injectMembers applies any
    // field or method injection to that same instance and returns it, so no presenter leaves get()
    // half-filled.
    return MembersInjectors.injectMembers(
        approvalHandlePresenterMembersInjector,
        new ApprovalHandlePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ApprovalHandlePresenter> create(
      MembersInjector<ApprovalHandlePresenter> approvalHandlePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ApprovalHandlePresenter_Factory(
        approvalHandlePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
