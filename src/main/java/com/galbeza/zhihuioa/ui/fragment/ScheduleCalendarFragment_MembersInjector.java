/*
 * Dagger member injector for ScheduleCalendarFragment, which inherits a presenter field from
 * BaseReVFragment and also declares its own schedulePresenter. One SchedulePresenter provider
 * feeds both fields. The base-class field is set first through BaseReVFragment_MembersInjector,
 * then the subclass field.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.base.BaseReVFragment_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleCalendarFragment_MembersInjector implements MembersInjector<ScheduleCalendarFragment> {
  /**
   * One provider feeds both fields, which is why it carries both names.
   */
  private final Provider<SchedulePresenter> mPresenterAndSchedulePresenterProvider;

  public ScheduleCalendarFragment_MembersInjector(
      Provider<SchedulePresenter> mPresenterAndSchedulePresenterProvider) {
    this.mPresenterAndSchedulePresenterProvider = mPresenterAndSchedulePresenterProvider;
  }

  public static MembersInjector<ScheduleCalendarFragment> create(
      Provider<SchedulePresenter> mPresenterAndSchedulePresenterProvider) {
    return new ScheduleCalendarFragment_MembersInjector(mPresenterAndSchedulePresenterProvider);
  }

  @Override
  public void injectMembers(ScheduleCalendarFragment instance) {
    // Refuses a null fragment before touching either field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get() is called twice, once here and once below. Both fields hold the same
    // object only if the provider returns the same instance each time.
    BaseReVFragment_MembersInjector.injectMPresenter(instance, mPresenterAndSchedulePresenterProvider);
    instance.schedulePresenter = mPresenterAndSchedulePresenterProvider.get();
  }

  /**
   * Sets only the subclass field, leaving the base-class presenter untouched.
   */
  public static void injectSchedulePresenter(ScheduleCalendarFragment instance,
      Provider<SchedulePresenter> schedulePresenterProvider) {
    instance.schedulePresenter = schedulePresenterProvider.get();
  }
}
