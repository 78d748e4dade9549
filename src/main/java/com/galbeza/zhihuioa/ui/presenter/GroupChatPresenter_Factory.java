/*
 * Creates GroupChatPresenter objects for Dagger. It passes a ZhihuiOAApi from the provider into
 * the constructor, then runs the members injector on the result.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupChatPresenter_Factory implements Factory<GroupChatPresenter> {
  private final MembersInjector<GroupChatPresenter> groupChatPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public GroupChatPresenter_Factory(
      MembersInjector<GroupChatPresenter> groupChatPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.groupChatPresenterMembersInjector = groupChatPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public GroupChatPresenter get() {
    // A new presenter is built on each call, and the provider is queried each time, so nothing is
    // shared between calls by this class.
    return MembersInjectors.injectMembers(
        groupChatPresenterMembersInjector, new GroupChatPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static helper equal to calling the constructor with the same injector and provider.
   */
  public static Factory<GroupChatPresenter> create(
      MembersInjector<GroupChatPresenter> groupChatPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new GroupChatPresenter_Factory(groupChatPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
