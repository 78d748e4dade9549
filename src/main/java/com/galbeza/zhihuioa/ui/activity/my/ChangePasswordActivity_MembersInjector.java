package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.ChangePasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  public ChangePasswordActivity_MembersInjector(Provider<ChangePasswordPresenter> changePasswordPresenterProvider) {
    this.changePasswordPresenterProvider = changePasswordPresenterProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ChangePasswordPresenter> changePasswordPresenterProvider) {
    return new ChangePasswordActivity_MembersInjector(changePasswordPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.changePasswordPresenter = changePasswordPresenterProvider.get();
  }

  public static void injectChangePasswordPresenter(ChangePasswordActivity instance,
      Provider<ChangePasswordPresenter> changePasswordPresenterProvider) {
    instance.changePasswordPresenter = changePasswordPresenterProvider.get();
  }
}
