/*
 * Dagger member injector that sets SchedeleMeetFragment.meetingPresenter from a Provider, asking
 * it for an instance on each injection.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.ScheduleMeetingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedeleMeetFragment_MembersInjector implements MembersInjector<SchedeleMeetFragment> {
  private final Provider<ScheduleMeetingPresenter> meetingPresenterProvider;

  public SchedeleMeetFragment_MembersInjector(
      Provider<ScheduleMeetingPresenter> meetingPresenterProvider) {
    this.meetingPresenterProvider = meetingPresenterProvider;
  }

  public static MembersInjector<SchedeleMeetFragment> create(
      Provider<ScheduleMeetingPresenter> meetingPresenterProvider) {
    return new SchedeleMeetFragment_MembersInjector(meetingPresenterProvider);
  }

  @Override
  public void injectMembers(SchedeleMeetFragment instance) {
    // A null fragment is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.meetingPresenter = meetingPresenterProvider.get();
  }

  /**
   * Static variant for callers that supply the provider directly; unlike injectMembers, it does
   * not check instance for null.
   */
  public static void injectMeetingPresenter(SchedeleMeetFragment instance,
      Provider<ScheduleMeetingPresenter> meetingPresenterProvider) {
    instance.meetingPresenter = meetingPresenterProvider.get();
  }
}
