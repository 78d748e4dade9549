package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider;

  public MessageFragment_MembersInjector(Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    this.officeNotReadCountPresenterProvider = officeNotReadCountPresenterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    return new MessageFragment_MembersInjector(officeNotReadCountPresenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }

  public static void injectOfficeNotReadCountPresenter(MessageFragment instance,
      Provider<OfficeNotReadCountPresenter> officeNotReadCountPresenterProvider) {
    instance.officeNotReadCountPresenter = officeNotReadCountPresenterProvider.get();
  }
}
