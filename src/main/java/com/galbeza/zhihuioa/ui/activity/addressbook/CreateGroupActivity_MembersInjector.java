/*
 * Fills CreateGroupActivity.createGroupPresenter from a Provider. injectMembers throws
 * NullPointerException for a null activity, and the static injectCreateGroupPresenter makes the
 * same assignment without that check. The field is written directly, so it cannot be private.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.CreateGroupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupActivity_MembersInjector implements MembersInjector<CreateGroupActivity> {
  private final Provider<CreateGroupPresenter> createGroupPresenterProvider;

  public CreateGroupActivity_MembersInjector(
      Provider<CreateGroupPresenter> createGroupPresenterProvider) {
    this.createGroupPresenterProvider = createGroupPresenterProvider;
  }

  public static MembersInjector<CreateGroupActivity> create(
      Provider<CreateGroupPresenter> createGroupPresenterProvider) {
    return new CreateGroupActivity_MembersInjector(createGroupPresenterProvider);
  }

  @Override
  public void injectMembers(CreateGroupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a presenter from the provider on each call.
    instance.createGroupPresenter = createGroupPresenterProvider.get();
  }

  public static void injectCreateGroupPresenter(CreateGroupActivity instance,
      Provider<CreateGroupPresenter> createGroupPresenterProvider) {
    instance.createGroupPresenter = createGroupPresenterProvider.get();
  }
}
