/*
 * Builds StandardFilePresenter instances on request from a stored members injector and API
 * provider. The static create method is the usual entry point and simply wraps both dependencies
 * in a new factory.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StandardFilePresenter_Factory implements Factory<StandardFilePresenter> {
  private final MembersInjector<StandardFilePresenter> standardFilePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public StandardFilePresenter_Factory(
      MembersInjector<StandardFilePresenter> standardFilePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.standardFilePresenterMembersInjector = standardFilePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public StandardFilePresenter get() {
    // Every get() constructs a new presenter around the API the provider returns at that moment,
    // then runs the members injector on it and returns that same presenter.
    return MembersInjectors.injectMembers(
        standardFilePresenterMembersInjector, new StandardFilePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<StandardFilePresenter> create(
      MembersInjector<StandardFilePresenter> standardFilePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new StandardFilePresenter_Factory(standardFilePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
