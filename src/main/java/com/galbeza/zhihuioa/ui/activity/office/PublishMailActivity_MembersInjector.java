/*
 * Fills PublishMailActivity's eMailSendPresenter field from a Provider. create wraps the provider,
 * and injectMembers rejects a null activity, then assigns a value taken from the provider.
 * injectEMailSendPresenter makes the same assignment statically, without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.EMailSendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishMailActivity_MembersInjector implements MembersInjector<PublishMailActivity> {
  private final Provider<EMailSendPresenter> eMailSendPresenterProvider;

  public PublishMailActivity_MembersInjector(
      Provider<EMailSendPresenter> eMailSendPresenterProvider) {
    this.eMailSendPresenterProvider = eMailSendPresenterProvider;
  }

  public static MembersInjector<PublishMailActivity> create(
      Provider<EMailSendPresenter> eMailSendPresenterProvider) {
    return new PublishMailActivity_MembersInjector(eMailSendPresenterProvider);
  }

  @Override
  public void injectMembers(PublishMailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on what
    // the provider returns.
    instance.eMailSendPresenter = eMailSendPresenterProvider.get();
  }

  public static void injectEMailSendPresenter(
      PublishMailActivity instance, Provider<EMailSendPresenter> eMailSendPresenterProvider) {
    instance.eMailSendPresenter = eMailSendPresenterProvider.get();
  }
}
