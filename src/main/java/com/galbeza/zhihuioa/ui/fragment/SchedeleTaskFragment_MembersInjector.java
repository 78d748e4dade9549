/*
 * Dagger member injector that fills SchedeleTaskFragment's taskPresenter from a provider when the
 * main component injects the fragment.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.ScheduleTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedeleTaskFragment_MembersInjector implements MembersInjector<SchedeleTaskFragment> {
  private final Provider<ScheduleTaskPresenter> taskPresenterProvider;

  public SchedeleTaskFragment_MembersInjector(
      Provider<ScheduleTaskPresenter> taskPresenterProvider) {
    this.taskPresenterProvider = taskPresenterProvider;
  }

  public static MembersInjector<SchedeleTaskFragment> create(
      Provider<ScheduleTaskPresenter> taskPresenterProvider) {
    return new SchedeleTaskFragment_MembersInjector(taskPresenterProvider);
  }

  @Override
  public void injectMembers(SchedeleTaskFragment instance) {
    // A null fragment is refused before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes one value from the provider per injection. Sharing across fragments depends on the
    // provider's scope.
    instance.taskPresenter = taskPresenterProvider.get();
  }

  /**
   * Static entry point that writes only this field, for components that inject field by field.
   */
  public static void injectTaskPresenter(SchedeleTaskFragment instance,
      Provider<ScheduleTaskPresenter> taskPresenterProvider) {
    instance.taskPresenter = taskPresenterProvider.get();
  }
}
