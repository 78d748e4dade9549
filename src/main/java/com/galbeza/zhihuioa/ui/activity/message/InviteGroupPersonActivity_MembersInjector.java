/*
 * Dagger members injector for InviteGroupPersonActivity; it sets the package-private
 * selectPersonPresenter field from a Provider. injectMembers throws NullPointerException for a
 * null activity and otherwise asks the provider once per call. create builds an injector around
 * the provider, and injectSelectPersonPresenter sets the field without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteGroupPersonActivity_MembersInjector implements MembersInjector<InviteGroupPersonActivity> {
  private final Provider<SelectPersonPresenter> selectPersonPresenterProvider;

  public InviteGroupPersonActivity_MembersInjector(Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    this.selectPersonPresenterProvider = selectPersonPresenterProvider;
  }

  public static MembersInjector<InviteGroupPersonActivity> create(Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    return new InviteGroupPersonActivity_MembersInjector(selectPersonPresenterProvider);
  }

  @Override
  public void injectMembers(InviteGroupPersonActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new get() from the provider.
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }

  public static void injectSelectPersonPresenter(InviteGroupPersonActivity instance,
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }
}
