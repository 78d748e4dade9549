/*
 * Injects the mail-detail activity's EMailDownloadPresenter. injectMembers throws a
 * NullPointerException for a null activity and otherwise sets eMailDownloadPresenter from the
 * provider held since construction. The static injectEMailDownloadPresenter sets the same field
 * directly.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.EMailDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EMailDetailActivity_MembersInjector implements MembersInjector<EMailDetailActivity> {
  private final Provider<EMailDownloadPresenter> eMailDownloadPresenterProvider;

  public EMailDetailActivity_MembersInjector(
      Provider<EMailDownloadPresenter> eMailDownloadPresenterProvider) {
    this.eMailDownloadPresenterProvider = eMailDownloadPresenterProvider;
  }

  public static MembersInjector<EMailDetailActivity> create(
      Provider<EMailDownloadPresenter> eMailDownloadPresenterProvider) {
    return new EMailDetailActivity_MembersInjector(eMailDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(EMailDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; this injector keeps no presenter of its own.
    instance.eMailDownloadPresenter = eMailDownloadPresenterProvider.get();
  }

  public static void injectEMailDownloadPresenter(EMailDetailActivity instance,
      Provider<EMailDownloadPresenter> eMailDownloadPresenterProvider) {
    instance.eMailDownloadPresenter = eMailDownloadPresenterProvider.get();
  }
}
