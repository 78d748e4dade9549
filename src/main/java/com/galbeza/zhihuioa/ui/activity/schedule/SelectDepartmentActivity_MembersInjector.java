/*
 * Fills SelectDepartmentActivity's presenter field from a Dagger Provider. injectMembers rejects a
 * null instance with NullPointerException and then assigns the value from the provider's get().
 * The static injectSelectPersonPresenter does the same assignment without the explicit null check.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDepartmentActivity_MembersInjector implements MembersInjector<SelectDepartmentActivity> {
  private final Provider<SelectPersonPresenter> selectPersonPresenterProvider;

  public SelectDepartmentActivity_MembersInjector(
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    this.selectPersonPresenterProvider = selectPersonPresenterProvider;
  }

  public static MembersInjector<SelectDepartmentActivity> create(
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    return new SelectDepartmentActivity_MembersInjector(selectPersonPresenterProvider);
  }

  @Override
  public void injectMembers(SelectDepartmentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }

  /**
   * Sets the field from whichever provider the caller passes; a null instance fails with a
   * NullPointerException at the assignment itself.
   */
  public static void injectSelectPersonPresenter(SelectDepartmentActivity instance,
      Provider<SelectPersonPresenter> selectPersonPresenterProvider) {
    instance.selectPersonPresenter = selectPersonPresenterProvider.get();
  }
}
