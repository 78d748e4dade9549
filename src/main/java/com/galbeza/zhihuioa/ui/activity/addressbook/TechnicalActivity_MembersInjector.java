/*
 * A Dagger members injector that sets TechnicalActivity's technicalPresenter field from a
 * Provider. injectMembers rejects a null activity with NullPointerException, then assigns the
 * value the provider returns on that call. Whether that value is shared across calls depends on
 * the provider's scope. The static injectTechnicalPresenter makes the same assignment without the
 * null check.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.TechnicalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TechnicalActivity_MembersInjector implements MembersInjector<TechnicalActivity> {
  private final Provider<TechnicalPresenter> technicalPresenterProvider;

  public TechnicalActivity_MembersInjector(Provider<TechnicalPresenter> technicalPresenterProvider) {
    this.technicalPresenterProvider = technicalPresenterProvider;
  }

  public static MembersInjector<TechnicalActivity> create(
      Provider<TechnicalPresenter> technicalPresenterProvider) {
    return new TechnicalActivity_MembersInjector(technicalPresenterProvider);
  }

  @Override
  public void injectMembers(TechnicalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.technicalPresenter = technicalPresenterProvider.get();
  }

  public static void injectTechnicalPresenter(TechnicalActivity instance,
      Provider<TechnicalPresenter> technicalPresenterProvider) {
    instance.technicalPresenter = technicalPresenterProvider.get();
  }
}
