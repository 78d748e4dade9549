/*
 * Fills the formFillingPresenter field of an ApplyAgreeFormFillingActivity from a Provider of
 * ApplyAgreeFormFillingPresenter. injectMembers checks the instance first.
 * injectFormFillingPresenter makes the same assignment without that check. Whether each call
 * yields a new presenter depends on the provider.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.ApplyAgreeFormFillingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyAgreeFormFillingActivity_MembersInjector implements MembersInjector<ApplyAgreeFormFillingActivity> {
  private final Provider<ApplyAgreeFormFillingPresenter> formFillingPresenterProvider;

  public ApplyAgreeFormFillingActivity_MembersInjector(
      Provider<ApplyAgreeFormFillingPresenter> formFillingPresenterProvider) {
    this.formFillingPresenterProvider = formFillingPresenterProvider;
  }

  public static MembersInjector<ApplyAgreeFormFillingActivity> create(
      Provider<ApplyAgreeFormFillingPresenter> formFillingPresenterProvider) {
    return new ApplyAgreeFormFillingActivity_MembersInjector(formFillingPresenterProvider);
  }

  @Override
  public void injectMembers(ApplyAgreeFormFillingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so injecting twice replaces the field with whatever the
    // provider returns the second time.
    instance.formFillingPresenter = formFillingPresenterProvider.get();
  }

  public static void injectFormFillingPresenter(ApplyAgreeFormFillingActivity instance,
      Provider<ApplyAgreeFormFillingPresenter> formFillingPresenterProvider) {
    instance.formFillingPresenter = formFillingPresenterProvider.get();
  }
}
