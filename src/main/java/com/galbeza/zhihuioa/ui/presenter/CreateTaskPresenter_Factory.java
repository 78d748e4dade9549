/*
 * Provides CreateTaskPresenter instances for dependency injection: each get() builds a new
 * presenter from the API client supplied by the provider, then runs the members injector on it
 * before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateTaskPresenter_Factory implements Factory<CreateTaskPresenter> {
  /**
   * Applied to every new presenter in get(), after the constructor has run.
   */
  private final MembersInjector<CreateTaskPresenter> createTaskPresenterMembersInjector;

  /**
   * Looked up again on every get(), so each presenter receives whatever instance the provider
   * supplies at that time.
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public CreateTaskPresenter_Factory(
      MembersInjector<CreateTaskPresenter> createTaskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.createTaskPresenterMembersInjector = createTaskPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  @Override
  public CreateTaskPresenter get() {
    return MembersInjectors.injectMembers(
        createTaskPresenterMembersInjector,
        new CreateTaskPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory.
   */
  public static Factory<CreateTaskPresenter> create(
      MembersInjector<CreateTaskPresenter> createTaskPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new CreateTaskPresenter_Factory(createTaskPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
