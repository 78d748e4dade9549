package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A factory for creating ApprovalPresenter objects.
 */
public final class ApprovalPresenter_Factory implements Factory<ApprovalPresenter> {
  private final MembersInjector<ApprovalPresenter> approvalPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ApprovalPresenter_Factory(
      MembersInjector<ApprovalPresenter> approvalPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.approvalPresenterMembersInjector = approvalPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * Builds a new ApprovalPresenter on every call with a fresh api from the provider. The members
   * injector then fills any injected fields before the presenter is returned.
   */
  @Override
  public ApprovalPresenter get() {
    return MembersInjectors.injectMembers(
        approvalPresenterMembersInjector,
        new ApprovalPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<ApprovalPresenter> create(
      MembersInjector<ApprovalPresenter> approvalPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ApprovalPresenter_Factory(approvalPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
