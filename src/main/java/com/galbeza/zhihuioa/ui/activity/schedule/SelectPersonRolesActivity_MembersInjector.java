/*
 * Supplies SelectPersonRolesActivity with its presenter: the component passes a Provider to
 * create, and injectMembers or the static injectSelectPersonPartPresenter fills the activity's
 * package-visible field from it whenever they run.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPersonRolesActivity_MembersInjector implements MembersInjector<SelectPersonRolesActivity> {
  private final Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider;

  public SelectPersonRolesActivity_MembersInjector(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    this.selectPersonPartPresenterProvider = selectPersonPartPresenterProvider;
  }

  public static MembersInjector<SelectPersonRolesActivity> create(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    return new SelectPersonRolesActivity_MembersInjector(selectPersonPartPresenterProvider);
  }

  @Override
  public void injectMembers(SelectPersonRolesActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether screens share one presenter depends on
    // the provider's scope.
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }

  public static void injectSelectPersonPartPresenter(SelectPersonRolesActivity instance,
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }
}
