/*
 * Gives a StarMailActivity its MailInboxPresenter. The provider passed at construction is kept,
 * and each injectMembers call takes a fresh presenter from it and assigns it to the activity's
 * field. The static injectMailInboxPresenter does the same assignment without building an
 * injector.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarMailActivity_MembersInjector implements MembersInjector<StarMailActivity> {
  private final Provider<MailInboxPresenter> mailInboxPresenterProvider;

  public StarMailActivity_MembersInjector(Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    this.mailInboxPresenterProvider = mailInboxPresenterProvider;
  }

  public static MembersInjector<StarMailActivity> create(
      Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    return new StarMailActivity_MembersInjector(mailInboxPresenterProvider);
  }

  @Override
  public void injectMembers(StarMailActivity instance) {
    // A null activity is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mailInboxPresenter = mailInboxPresenterProvider.get();
  }

  public static void injectMailInboxPresenter(
      StarMailActivity instance, Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    // This static path skips the null check that injectMembers makes.
    instance.mailInboxPresenter = mailInboxPresenterProvider.get();
  }
}
