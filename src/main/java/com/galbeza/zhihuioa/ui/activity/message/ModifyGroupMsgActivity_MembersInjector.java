/*
 * Sets ModifyGroupMsgActivity's presenter field from a Provider, through the MembersInjector
 * object or the static helper; each call obtains the value from the Provider again.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.ModifyGroupMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyGroupMsgActivity_MembersInjector implements MembersInjector<ModifyGroupMsgActivity> {
  private final Provider<ModifyGroupMsgPresenter> modifyGroupMsgPresenterProvider;

  public ModifyGroupMsgActivity_MembersInjector(Provider<ModifyGroupMsgPresenter> modifyGroupMsgPresenterProvider) {
    this.modifyGroupMsgPresenterProvider = modifyGroupMsgPresenterProvider;
  }

  public static MembersInjector<ModifyGroupMsgActivity> create(
      Provider<ModifyGroupMsgPresenter> modifyGroupMsgPresenterProvider) {
    return new ModifyGroupMsgActivity_MembersInjector(modifyGroupMsgPresenterProvider);
  }

  @Override
  public void injectMembers(ModifyGroupMsgActivity instance) {
    // Only injectMembers checks for null; the static helper relies on the caller passing a real
    // activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.modifyGroupMsgPresenter = modifyGroupMsgPresenterProvider.get();
  }

  /**
   * Can be used without creating an injector, by callers that already hold the Provider.
   */
  public static void injectModifyGroupMsgPresenter(ModifyGroupMsgActivity instance,
      Provider<ModifyGroupMsgPresenter> modifyGroupMsgPresenterProvider) {
    instance.modifyGroupMsgPresenter = modifyGroupMsgPresenterProvider.get();
  }
}
