package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxMailActivity_MembersInjector implements MembersInjector<InboxMailActivity> {
  private final Provider<MailInboxPresenter> mailInboxPresenterProvider;

  public InboxMailActivity_MembersInjector(
      Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    this.mailInboxPresenterProvider = mailInboxPresenterProvider;
  }

  public static MembersInjector<InboxMailActivity> create(
      Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    return new InboxMailActivity_MembersInjector(mailInboxPresenterProvider);
  }

  @Override
  public void injectMembers(InboxMailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mailInboxPresenter = mailInboxPresenterProvider.get();
  }

  public static void injectMailInboxPresenter(InboxMailActivity instance,
      Provider<MailInboxPresenter> mailInboxPresenterProvider) {
    instance.mailInboxPresenter = mailInboxPresenterProvider.get();
  }
}
