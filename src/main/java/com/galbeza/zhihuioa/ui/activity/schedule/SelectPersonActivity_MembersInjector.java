/*
 * Sets SelectPersonActivity's presenter field from a Provider, calling get() once per injection.
 * injectMembers throws NullPointerException for a null activity before touching it, while the
 * static injectSelectPersonPresenter does the same assignment without that check. Whether each
 * get() returns a new presenter depends on the provider it was built with.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPersonActivity_MembersInjector implements MembersInjector<SelectPersonActivity> {
  private final Provider<SelectPersonPresenter> selectPersonPresenterProvider;

  public SelectPersonActivity_MembersInjector(
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    this.selectPersonPresenterProvider = selectPersonPresenterProvider;
  }

  public static MembersInjector<SelectPersonActivity> create(
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    return new SelectPersonActivity_MembersInjector(selectPersonPresenterProvider);
  }

  @Override
  public void injectMembers(SelectPersonActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-visible, which lets this class in the same package assign it directly.
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }

  public static void injectSelectPersonPresenter(SelectPersonActivity instance,
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }
}
