/*
 * Dagger members injector that sets MainActivity.addPhonePresenter from its provider.
 * injectMembers throws on a null activity. The static injectAddPhonePresenter makes the same
 * assignment with no null check. Each call asks the provider again, so the provider's scope
 * decides whether activities share one presenter instance.
 */
package com.galbeza.zhihuioa.base;

import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

  private final Provider<AddPhonePresenter> addPhonePresenterProvider;

  public MainActivity_MembersInjector( Provider<AddPhonePresenter> addPhonePresenterProvider) {

    this.addPhonePresenterProvider = addPhonePresenterProvider;
  }

  public static MembersInjector<MainActivity> create( Provider<AddPhonePresenter>addPhonePresenterProvider) {

      return new MainActivity_MembersInjector(addPhonePresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // The field must not be private, because it is assigned directly from this class.
    instance.addPhonePresenter = addPhonePresenterProvider.get();
  }

  public static void injectAddPhonePresenter(MainActivity instance,
      Provider<AddPhonePresenter> addPhonePresenterProvider) {
    instance.addPhonePresenter = addPhonePresenterProvider.get();
  }
}
