package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressBookPresenter_Factory implements Factory<AddressBookPresenter> {
  private final MembersInjector<AddressBookPresenter> addressBookPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public AddressBookPresenter_Factory(
      MembersInjector<AddressBookPresenter> addressBookPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.addressBookPresenterMembersInjector = addressBookPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public AddressBookPresenter get() {
    return MembersInjectors.injectMembers(
        addressBookPresenterMembersInjector, new AddressBookPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<AddressBookPresenter> create(
      MembersInjector<AddressBookPresenter> addressBookPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new AddressBookPresenter_Factory(addressBookPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
