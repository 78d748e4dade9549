/*
 * Fills PublishAnnounceActivity's sendPresenter field from a Provider. create wraps the provider,
 * and injectMembers rejects a null activity, then assigns a value taken from the provider.
 * injectSendPresenter makes the same assignment statically, without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceSendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishAnnounceActivity_MembersInjector implements MembersInjector<PublishAnnounceActivity> {
  private final Provider<OfficeAnnounceSendPresenter> sendPresenterProvider;

  public PublishAnnounceActivity_MembersInjector(
      Provider<OfficeAnnounceSendPresenter> sendPresenterProvider) {
    this.sendPresenterProvider = sendPresenterProvider;
  }

  public static MembersInjector<PublishAnnounceActivity> create(
      Provider<OfficeAnnounceSendPresenter> sendPresenterProvider) {
    return new PublishAnnounceActivity_MembersInjector(sendPresenterProvider);
  }

  @Override
  public void injectMembers(PublishAnnounceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on what
    // the provider returns.
    instance.sendPresenter = sendPresenterProvider.get();
  }

  public static void injectSendPresenter(
      PublishAnnounceActivity instance, Provider<OfficeAnnounceSendPresenter> sendPresenterProvider) {
    instance.sendPresenter = sendPresenterProvider.get();
  }
}
