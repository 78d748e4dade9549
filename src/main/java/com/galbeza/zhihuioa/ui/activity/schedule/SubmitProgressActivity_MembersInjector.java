/*
 * Sets the presenter field of a SubmitProgressActivity from a Dagger Provider. The provider is
 * fixed when the injector is built, through the constructor or create, and injectMembers rejects a
 * null activity before asking the provider for a value on each call.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitProgressActivity_MembersInjector implements MembersInjector<SubmitProgressActivity> {
  private final Provider<SubmitProgressPresenter> submitProgressPresenterProvider;

  public SubmitProgressActivity_MembersInjector(
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    this.submitProgressPresenterProvider = submitProgressPresenterProvider;
  }

  public static MembersInjector<SubmitProgressActivity> create(
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    return new SubmitProgressActivity_MembersInjector(submitProgressPresenterProvider);
  }

  @Override
  public void injectMembers(SubmitProgressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.submitProgressPresenter = submitProgressPresenterProvider.get();
  }

  /**
   * Static form that takes the provider per call; unlike injectMembers it makes no null check
   * before the assignment.
   */
  public static void injectSubmitProgressPresenter(
      SubmitProgressActivity instance,
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    instance.submitProgressPresenter = submitProgressPresenterProvider.get();
  }
}
