/*
 * Dagger factory for OfficeDealwithPresenter: get() constructs a new presenter with the
 * ZhihuiOAApi from its provider, then runs the members injector over it and returns that instance.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeDealwithPresenter_Factory implements Factory<OfficeDealwithPresenter> {
  private final MembersInjector<OfficeDealwithPresenter> officeDealwithPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeDealwithPresenter_Factory(
      MembersInjector<OfficeDealwithPresenter> officeDealwithPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeDealwithPresenterMembersInjector = officeDealwithPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public OfficeDealwithPresenter get() {
    // Constructor injection happens before member injection, so fields filled by the injector are
    // set only after the constructor has finished.
    return MembersInjectors.injectMembers(
        officeDealwithPresenterMembersInjector,
        new OfficeDealwithPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper that simply wraps the two dependencies in a new factory.
   */
  public static Factory<OfficeDealwithPresenter> create(
      MembersInjector<OfficeDealwithPresenter> officeDealwithPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeDealwithPresenter_Factory(
        officeDealwithPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
