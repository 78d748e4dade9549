/*
 * Supplies ApprovalAllTypePresenter instances. get() builds a fresh presenter from the provided
 * ZhihuiOAApi and passes it through the members injector before returning it, so no presenter is
 * shared between calls.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApprovalAllTypePresenter_Factory implements Factory<ApprovalAllTypePresenter> {
  private final MembersInjector<ApprovalAllTypePresenter> approvalAllTypePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ApprovalAllTypePresenter_Factory(
      MembersInjector<ApprovalAllTypePresenter> approvalAllTypePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.approvalAllTypePresenterMembersInjector = approvalAllTypePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ApprovalAllTypePresenter get() {
    // The API provider is asked once per get(), so the provider's own binding decides whether
    // presenters share one client.
    return MembersInjectors.injectMembers(
        approvalAllTypePresenterMembersInjector,
        new ApprovalAllTypePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ApprovalAllTypePresenter> create(
      MembersInjector<ApprovalAllTypePresenter> approvalAllTypePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    // Both arguments are stored unchanged and used on every later get().
    return new ApprovalAllTypePresenter_Factory(
        approvalAllTypePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
