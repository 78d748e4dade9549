/*
 * Dagger members injector for ReplyMailActivity: it fills the activity's eMailReplyPresenter field
 * from a Provider. It can be used either as an instance with injectMembers or through the static
 * helper.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.EMailReplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyMailActivity_MembersInjector implements MembersInjector<ReplyMailActivity> {
  /**
   * Queried on every injection, so whether instances are shared depends on how the provider is
   * scoped.
   */
  private final Provider<EMailReplyPresenter> eMailReplyPresenterProvider;

  public ReplyMailActivity_MembersInjector(
      Provider<EMailReplyPresenter> eMailReplyPresenterProvider) {
    this.eMailReplyPresenterProvider = eMailReplyPresenterProvider;
  }

  public static MembersInjector<ReplyMailActivity> create(
      Provider<EMailReplyPresenter> eMailReplyPresenterProvider) {
    return new ReplyMailActivity_MembersInjector(eMailReplyPresenterProvider);
  }

  @Override
  public void injectMembers(ReplyMailActivity instance) {
    // Rejects a null activity explicitly instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eMailReplyPresenter = eMailReplyPresenterProvider.get();
  }

  /**
   * Static form of the same field write, taking the provider per call. It does no null check on
   * instance.
   */
  public static void injectEMailReplyPresenter(ReplyMailActivity instance,
      Provider<EMailReplyPresenter> eMailReplyPresenterProvider) {
    instance.eMailReplyPresenter = eMailReplyPresenterProvider.get();
  }
}
