/*
 * Builds an ApplyAgreeFormFillingPresenter. Each get() asks the provider for a ZhihuiOAApi, calls
 * the constructor with it, and then runs the members injector over the new object before returning
 * it. Every get() therefore yields a new presenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyAgreeFormFillingPresenter_Factory implements Factory<ApplyAgreeFormFillingPresenter> {
  private final MembersInjector<ApplyAgreeFormFillingPresenter> applyAgreeFormFillingPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ApplyAgreeFormFillingPresenter_Factory(
      MembersInjector<ApplyAgreeFormFillingPresenter> applyAgreeFormFillingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.applyAgreeFormFillingPresenterMembersInjector = applyAgreeFormFillingPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ApplyAgreeFormFillingPresenter get() {
    // Construction comes first, so member injection only fills fields after the constructor has
    // set zhihuiOAApi.
    return MembersInjectors.injectMembers(
        applyAgreeFormFillingPresenterMembersInjector,
        new ApplyAgreeFormFillingPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * A static entry point that does the same as calling the constructor with the same two
   * arguments.
   */
  public static Factory<ApplyAgreeFormFillingPresenter> create(
      MembersInjector<ApplyAgreeFormFillingPresenter> applyAgreeFormFillingPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ApplyAgreeFormFillingPresenter_Factory(
        applyAgreeFormFillingPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
