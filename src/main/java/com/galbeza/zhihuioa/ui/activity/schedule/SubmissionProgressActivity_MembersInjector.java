package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmissionProgressActivity_MembersInjector implements MembersInjector<SubmissionProgressActivity> {
  private final Provider<SubmitProgressPresenter> submitProgressPresenterProvider;

  public SubmissionProgressActivity_MembersInjector(
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    this.submitProgressPresenterProvider = submitProgressPresenterProvider;
  }

  public static MembersInjector<SubmissionProgressActivity> create(
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    return new SubmissionProgressActivity_MembersInjector(submitProgressPresenterProvider);
  }

  @Override
  public void injectMembers(SubmissionProgressActivity instance) {
    // A null target is refused before the provider is touched, so no presenter is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.submitProgressPresenter = submitProgressPresenterProvider.get();
  }

  /**
   * Static form of the same write that skips the null check; each call requests a new value from
   * the provider.
   */
  public static void injectSubmitProgressPresenter(
      SubmissionProgressActivity instance,
      Provider<SubmitProgressPresenter> submitProgressPresenterProvider) {
    instance.submitProgressPresenter = submitProgressPresenterProvider.get();
  }
}
