package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddPhonePresenter_Factory implements Factory<AddPhonePresenter> {
  private final MembersInjector<AddPhonePresenter> addPhonePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public AddPhonePresenter_Factory(
      MembersInjector<AddPhonePresenter> addPhonePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.addPhonePresenterMembersInjector = addPhonePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public AddPhonePresenter get() {
    return MembersInjectors.injectMembers(
        addPhonePresenterMembersInjector, new AddPhonePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<AddPhonePresenter> create(
      MembersInjector<AddPhonePresenter> addPhonePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new AddPhonePresenter_Factory(addPhonePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
