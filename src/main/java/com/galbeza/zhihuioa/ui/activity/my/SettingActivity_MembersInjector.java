/*
 * Sets SettingActivity's logout presenter from a provider. injectMembers throws a
 * NullPointerException for a null activity and otherwise assigns whatever the provider returns.
 * The static injectExitLoginPresenter makes the same assignment without that check, and create
 * only wraps the constructor.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.ExitLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<ExitLoginPresenter> exitLoginPresenterProvider;

  public SettingActivity_MembersInjector(
      Provider<ExitLoginPresenter> exitLoginPresenterProvider) {
    this.exitLoginPresenterProvider = exitLoginPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<ExitLoginPresenter> exitLoginPresenterProvider) {
    return new SettingActivity_MembersInjector(exitLoginPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so repeated calls replace the field with its
    // current value.
    instance.exitLoginPresenter = exitLoginPresenterProvider.get();
  }

  public static void injectExitLoginPresenter(
      SettingActivity instance, Provider<ExitLoginPresenter> exitLoginPresenterProvider) {
    instance.exitLoginPresenter = exitLoginPresenterProvider.get();
  }
}
