/*
 * Creates a ModifyGroupMsgPresenter on each get() call. It injects a ZhihuiOAApi from the provider
 * through the constructor, then runs the members injector on the result.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ModifyGroupMsgPresenter_Factory implements Factory<ModifyGroupMsgPresenter> {
  /**
   * Runs after construction, so any members it fills are not yet set while the constructor
   * executes.
   */
  private final MembersInjector<ModifyGroupMsgPresenter> modifyGroupMsgPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public ModifyGroupMsgPresenter_Factory(
      MembersInjector<ModifyGroupMsgPresenter> modifyGroupMsgPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.modifyGroupMsgPresenterMembersInjector = modifyGroupMsgPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public ModifyGroupMsgPresenter get() {
    // The constructor runs first, then injectMembers returns that same presenter with its members
    // filled.
    return MembersInjectors.injectMembers(
        modifyGroupMsgPresenterMembersInjector,
        new ModifyGroupMsgPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<ModifyGroupMsgPresenter> create(
      MembersInjector<ModifyGroupMsgPresenter> modifyGroupMsgPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new ModifyGroupMsgPresenter_Factory(
        modifyGroupMsgPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
