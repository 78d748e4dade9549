/*
 * Dagger member injector that fills MeetingActivity's meetingPresenter field from a provider. Each
 * injection asks the provider again, so the provider's scope decides whether a shared or a new
 * presenter is assigned. A null activity is rejected with NullPointerException.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.MeetingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingActivity_MembersInjector implements MembersInjector<MeetingActivity> {
  private final Provider<MeetingPresenter> meetingPresenterProvider;

  public MeetingActivity_MembersInjector(
      Provider<MeetingPresenter> meetingPresenterProvider) {
    this.meetingPresenterProvider = meetingPresenterProvider;
  }

  public static MembersInjector<MeetingActivity> create(
      Provider<MeetingPresenter> meetingPresenterProvider) {
    return new MeetingActivity_MembersInjector(meetingPresenterProvider);
  }

  @Override
  public void injectMembers(MeetingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.meetingPresenter = meetingPresenterProvider.get();
  }

  public static void injectMeetingPresenter(
      MeetingActivity instance,
      Provider<MeetingPresenter> meetingPresenterProvider) {
    // This static variant assigns the same field without the null check.
    instance.meetingPresenter = meetingPresenterProvider.get();
  }
}
