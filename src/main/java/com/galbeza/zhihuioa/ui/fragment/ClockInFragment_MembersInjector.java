/*
 * Fills ClockInFragment's clockPresenter field from a Provider. injectMembers is the per-instance
 * entry point, and injectClockPresenter sets the same field on its own.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.ClockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockInFragment_MembersInjector implements MembersInjector<ClockInFragment> {
  private final Provider<ClockPresenter> clockPresenterProvider;

  public ClockInFragment_MembersInjector(Provider<ClockPresenter> clockPresenterProvider) {
    this.clockPresenterProvider = clockPresenterProvider;
  }

  public static MembersInjector<ClockInFragment> create(
      Provider<ClockPresenter> clockPresenterProvider) {
    return new ClockInFragment_MembersInjector(clockPresenterProvider);
  }

  @Override
  public void injectMembers(ClockInFragment instance) {
    // A null instance fails here, before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that returns a new presenter or a shared one
    // depends on the provider.
    instance.clockPresenter = clockPresenterProvider.get();
  }

  public static void injectClockPresenter(ClockInFragment instance,
      Provider<ClockPresenter> clockPresenterProvider) {
    instance.clockPresenter = clockPresenterProvider.get();
  }
}
