/*
 * Fills the meetingDetailPresenter field of a MeetingDetailActivity from a Provider: create wraps
 * the provider in an injector, and both injectMembers and the static injectMeetingDetailPresenter
 * ask the provider for a presenter on each call and assign it.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.MeetingDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingDetailActivity_MembersInjector implements MembersInjector<MeetingDetailActivity> {
  private final Provider<MeetingDetailPresenter> meetingDetailPresenterProvider;

  public MeetingDetailActivity_MembersInjector(
      Provider<MeetingDetailPresenter> meetingDetailPresenterProvider) {
    this.meetingDetailPresenterProvider = meetingDetailPresenterProvider;
  }

  public static MembersInjector<MeetingDetailActivity> create(
      Provider<MeetingDetailPresenter> meetingDetailPresenterProvider) {
    return new MeetingDetailActivity_MembersInjector(meetingDetailPresenterProvider);
  }

  @Override
  public void injectMembers(MeetingDetailActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.meetingDetailPresenter = meetingDetailPresenterProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but takes the provider as an argument and skips the
   * null check on instance.
   */
  public static void injectMeetingDetailPresenter(
      MeetingDetailActivity instance,
      Provider<MeetingDetailPresenter> meetingDetailPresenterProvider) {
    instance.meetingDetailPresenter = meetingDetailPresenterProvider.get();
  }
}
