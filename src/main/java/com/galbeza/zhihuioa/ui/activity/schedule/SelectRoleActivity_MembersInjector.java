/*
 * Supplies SelectRoleActivity with its SelectPersonPartPresenter by taking one value from the held
 * Provider and writing it into the activity's package-visible field.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRoleActivity_MembersInjector implements MembersInjector<SelectRoleActivity> {
  private final Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider;

  public SelectRoleActivity_MembersInjector(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    this.selectPersonPartPresenterProvider = selectPersonPartPresenterProvider;
  }

  public static MembersInjector<SelectRoleActivity> create(
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    return new SelectRoleActivity_MembersInjector(selectPersonPartPresenterProvider);
  }

  @Override
  public void injectMembers(SelectRoleActivity instance) {
    // A null activity is rejected up front. Every call makes a fresh get(), so whether activities
    // share one presenter depends on how the provider is bound.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but statically and without the null check, so a
   * null instance fails on the field write instead.
   */
  public static void injectSelectPersonPartPresenter(
      SelectRoleActivity instance,
      Provider<SelectPersonPartPresenter> selectPersonPartPresenterProvider) {
    instance.selectPersonPartPresenter = selectPersonPartPresenterProvider.get();
  }
}
