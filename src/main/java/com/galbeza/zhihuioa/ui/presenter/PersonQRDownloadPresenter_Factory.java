/*
 * Supplies PersonQRDownloadPresenter instances for injection. Every get() creates a new presenter
 * around the api object taken from the provider at that moment, then lets the members injector
 * fill in its fields and returns it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonQRDownloadPresenter_Factory implements Factory<PersonQRDownloadPresenter> {
  private final MembersInjector<PersonQRDownloadPresenter> personQRDownloadPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public PersonQRDownloadPresenter_Factory(
      MembersInjector<PersonQRDownloadPresenter> personQRDownloadPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.personQRDownloadPresenterMembersInjector = personQRDownloadPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public PersonQRDownloadPresenter get() {
    // A new presenter is built on each call and nothing is cached, so callers that need one shared
    // presenter must keep the instance themselves.
    return MembersInjectors.injectMembers(
        personQRDownloadPresenterMembersInjector,
        new PersonQRDownloadPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that just forwards both dependencies to the constructor.
   */
  public static Factory<PersonQRDownloadPresenter> create(
      MembersInjector<PersonQRDownloadPresenter> personQRDownloadPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new PersonQRDownloadPresenter_Factory(
        personQRDownloadPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
