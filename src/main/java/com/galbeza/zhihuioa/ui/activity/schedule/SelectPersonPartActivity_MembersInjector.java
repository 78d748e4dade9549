/*
 * Fills the selectPersonPartPresenter field of a SelectPersonPartActivity. create wraps a
 * Provider, and both injectMembers and the static injectSelectPersonPartPresenter ask that
 * provider for a presenter on each call and assign the result to the activity's field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPersonPartActivity_MembersInjector implements MembersInjector<SelectPersonPartActivity> {
  private final Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider;

  public SelectPersonPartActivity_MembersInjector(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    this.selectPersonPartPresenterProvider = selectPersonPartPresenterProvider;
  }

  public static MembersInjector<SelectPersonPartActivity> create(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    return new SelectPersonPartActivity_MembersInjector(selectPersonPartPresenterProvider);
  }

  @Override
  public void injectMembers(SelectPersonPartActivity instance) {
    // Throws NullPointerException for a null activity before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }

  /**
   * Static form of the same assignment: the provider is passed in directly, and instance is not
   * checked for null.
   */
  public static void injectSelectPersonPartPresenter(
      SelectPersonPartActivity instance,
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }
}
