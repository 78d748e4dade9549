/*
 * Supplies PersonPagePresenter instances to dependency injection. Each get() builds a new
 * presenter from the api that the provider returns, then runs the members injector over it before
 * handing it back.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonPagePresenter_Factory implements Factory<PersonPagePresenter> {
  private final MembersInjector<PersonPagePresenter> personPagePresenterMembersInjector;

  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public PersonPagePresenter_Factory(
      MembersInjector<PersonPagePresenter> personPagePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.personPagePresenterMembersInjector = personPagePresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public PersonPagePresenter get() {
    // No instance is kept here, so two get() calls give two separate presenters, each built from a
    // fresh provider lookup.
    return MembersInjectors.injectMembers(
        personPagePresenterMembersInjector,
        new PersonPagePresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static shortcut to the constructor, taking the same two dependencies.
   */
  public static Factory<PersonPagePresenter> create(
      MembersInjector<PersonPagePresenter> personPagePresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new PersonPagePresenter_Factory(personPagePresenterMembersInjector, zhihuiOAApiProvider);
  }
}
