/*
 * Dagger member injector that sets the fragment's schedulePresenter field from a provider, and it
 * is invoked by the generated main component.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedeleSFragment_MembersInjector implements MembersInjector<SchedeleSFragment> {
  private final Provider<SchedulePresenter> schedulePresenterProvider;

  public SchedeleSFragment_MembersInjector(
      Provider<SchedulePresenter> schedulePresenterProvider) {
    this.schedulePresenterProvider = schedulePresenterProvider;
  }

  public static MembersInjector<SchedeleSFragment> create(
      Provider<SchedulePresenter> schedulePresenterProvider) {
    return new SchedeleSFragment_MembersInjector(schedulePresenterProvider);
  }

  @Override
  public void injectMembers(SchedeleSFragment instance) {
    // Rejects a null fragment explicitly, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider once. Whether repeated injections share a presenter depends
    // on the provider's scope.
    instance.schedulePresenter = schedulePresenterProvider.get();
  }

  /**
   * Static form used when the component injects the field without holding an injector instance.
   */
  public static void injectSchedulePresenter(SchedeleSFragment instance,
      Provider<SchedulePresenter> schedulePresenterProvider) {
    instance.schedulePresenter = schedulePresenterProvider.get();
  }
}
