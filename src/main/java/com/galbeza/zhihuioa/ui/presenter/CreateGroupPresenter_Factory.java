/*
 * Supplies CreateGroupPresenter instances for dependency injection. Each get() call takes a
 * ZhihuiOAApi from the provider, builds a fresh presenter with it, and then runs the members
 * injector over that object before returning it. The static create() only pairs the injector and
 * provider in a new factory. Nothing is cached, so every get() yields a new presenter.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateGroupPresenter_Factory implements Factory<CreateGroupPresenter> {
  private final MembersInjector<CreateGroupPresenter> createGroupPresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public CreateGroupPresenter_Factory(
      MembersInjector<CreateGroupPresenter> createGroupPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.createGroupPresenterMembersInjector = createGroupPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public CreateGroupPresenter get() {
    // Members injection runs after the constructor, so injected fields are set on a fully built
    // presenter.
    return MembersInjectors.injectMembers(
        createGroupPresenterMembersInjector,
        new CreateGroupPresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<CreateGroupPresenter> create(
      MembersInjector<CreateGroupPresenter> createGroupPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new CreateGroupPresenter_Factory(createGroupPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
