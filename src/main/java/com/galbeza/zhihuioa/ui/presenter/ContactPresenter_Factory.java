/*
 * Dagger factory for ContactPresenter: each get() builds a new presenter from the ZhihuiOAApi the
 * provider supplies at that moment. It then runs the members injector on the presenter before
 * returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContactPresenter_Factory implements Factory<ContactPresenter> {
  private final MembersInjector<ContactPresenter> contactPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ContactPresenter_Factory(
      MembersInjector<ContactPresenter> contactPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.contactPresenterMembersInjector = contactPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ContactPresenter get() {
    // The provider is queried on every call, so the presenter gets whatever instance the provider
    // returns then, whether shared or new.
    return MembersInjectors.injectMembers(
        contactPresenterMembersInjector, new ContactPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ContactPresenter> create(
      MembersInjector<ContactPresenter> contactPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ContactPresenter_Factory(contactPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
