/*
 * Builds OfficeApplyPresenter instances for the injection graph. get() takes the API client from
 * its provider, constructs a new presenter and then applies any member injection. create() is the
 * static entry point that wires the two inputs together.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfficeApplyPresenter_Factory implements Factory<OfficeApplyPresenter> {
  /**
   * Applies field or method injection to a presenter after construction.
   */
  private final MembersInjector<OfficeApplyPresenter> officeApplyPresenterMembersInjector;
  /**
   * Source of the ZhihuiOAApi passed to the presenter's constructor. It is asked again on every
   * get().
   */
  private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

  public OfficeApplyPresenter_Factory(
      MembersInjector<OfficeApplyPresenter> officeApplyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    this.officeApplyPresenterMembersInjector = officeApplyPresenterMembersInjector;
    this.zhihuiOAApiProvider = zhihuiOAApiProvider;
  }

  /**
   * Each call returns a new presenter rather than a cached one. Any scoping has to be done by
   * whatever wraps this factory.
   */
  @Override
  public OfficeApplyPresenter get() {
    return MembersInjectors.injectMembers(
        officeApplyPresenterMembersInjector, new OfficeApplyPresenter(zhihuiOAApiProvider.get()));
  }

  /**
   * Static constructor used when the graph is assembled. It only stores the two arguments.
   */
  public static Factory<OfficeApplyPresenter> create(
      MembersInjector<OfficeApplyPresenter> officeApplyPresenterMembersInjector,
      Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
    return new OfficeApplyPresenter_Factory(officeApplyPresenterMembersInjector, zhihuiOAApiProvider);
  }
}
