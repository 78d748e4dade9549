/*
 * Supplies CreateGroupToFacePresenter instances to the injection graph. Each get() call reads a
 * ZhihuiOAApi from the provider and constructs a new presenter around it. Only then does it apply
 * the members injector, so injected fields are set on an object whose constructor has already run.
 * create() is a static shortcut that wraps the given injector and provider in a new factory, and
 * no presenter is kept between calls.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateGroupToFacePresenter_Factory implements Factory<CreateGroupToFacePresenter> {
  private final MembersInjector<CreateGroupToFacePresenter> createGroupToFacePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public CreateGroupToFacePresenter_Factory(
      MembersInjector<CreateGroupToFacePresenter> createGroupToFacePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.createGroupToFacePresenterMembersInjector = createGroupToFacePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public CreateGroupToFacePresenter get() {
    return MembersInjectors.injectMembers(
        createGroupToFacePresenterMembersInjector,
        new CreateGroupToFacePresenter(zhihuiOAApiProvider.get()));
  }

  public static Factory<CreateGroupToFacePresenter> create(
      MembersInjector<CreateGroupToFacePresenter> createGroupToFacePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new CreateGroupToFacePresenter_Factory(
        createGroupToFacePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
