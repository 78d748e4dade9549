/*
 * Supplies the create-meeting activity with its presenter. injectMembers rejects a null activity,
 * then writes the provider's current result into the activity's createMeetingPresenter field. The
 * static injectCreateMeetingPresenter makes the same write for a provider the caller passes in,
 * without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.CreateMeetingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateMeetingActivity_MembersInjector implements MembersInjector<CreateMeetingActivity> {
  private final Provider<CreateMeetingPresenter> createMeetingPresenterProvider;

  public CreateMeetingActivity_MembersInjector(
      Provider<CreateMeetingPresenter> createMeetingPresenterProvider) {
    this.createMeetingPresenterProvider = createMeetingPresenterProvider;
  }

  public static MembersInjector<CreateMeetingActivity> create(
      Provider<CreateMeetingPresenter> createMeetingPresenterProvider) {
    return new CreateMeetingActivity_MembersInjector(createMeetingPresenterProvider);
  }

  @Override
  public void injectMembers(CreateMeetingActivity instance) {
    // Fails fast with a NullPointerException, so no provider lookup happens for a missing
    // activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.createMeetingPresenter = createMeetingPresenterProvider.get();
  }

  public static void injectCreateMeetingPresenter(CreateMeetingActivity instance,
      Provider<CreateMeetingPresenter> createMeetingPresenterProvider) {
    instance.createMeetingPresenter = createMeetingPresenterProvider.get();
  }
}
