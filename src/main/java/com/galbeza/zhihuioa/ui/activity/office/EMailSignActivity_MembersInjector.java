/*
 * Fills the presenter field of EMailSignActivity from a Provider. injectMembers throws
 * NullPointerException for a null activity and otherwise assigns provider.get(). The static
 * injectEmailSignPresenter makes the same assignment without the null check. Both write the field
 * directly, so it must stay non-private and this class must stay in the activity's package.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.EmailSignPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EMailSignActivity_MembersInjector implements MembersInjector<EMailSignActivity> {
  private final Provider<EmailSignPresenter> emailSignPresenterProvider;

  public EMailSignActivity_MembersInjector(
      Provider<EmailSignPresenter> emailSignPresenterProvider) {
    this.emailSignPresenterProvider = emailSignPresenterProvider;
  }

  public static MembersInjector<EMailSignActivity> create(
      Provider<EmailSignPresenter> emailSignPresenterProvider) {
    return new EMailSignActivity_MembersInjector(emailSignPresenterProvider);
  }

  @Override
  public void injectMembers(EMailSignActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider for a value on every call; repeated injection replaces the field.
    instance.emailSignPresenter = emailSignPresenterProvider.get();
  }

  public static void injectEmailSignPresenter(EMailSignActivity instance,
      Provider<EmailSignPresenter> emailSignPresenterProvider) {
    instance.emailSignPresenter = emailSignPresenterProvider.get();
  }
}
