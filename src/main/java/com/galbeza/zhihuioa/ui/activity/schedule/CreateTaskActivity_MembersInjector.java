/*
 * Fills the createTaskPresenter field of a CreateTaskActivity from a Dagger Provider. It can do
 * this through an instance made by create and called via injectMembers, or through the static
 * injectCreateTaskPresenter helper. Each call asks the provider for a value, so the provider's own
 * scope decides whether the activity gets a shared presenter or a fresh one.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.CreateTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTaskActivity_MembersInjector implements MembersInjector<CreateTaskActivity> {
  private final Provider<CreateTaskPresenter> createTaskPresenterProvider;

  public CreateTaskActivity_MembersInjector(Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    this.createTaskPresenterProvider = createTaskPresenterProvider;
  }

  public static MembersInjector<CreateTaskActivity> create(
      Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    return new CreateTaskActivity_MembersInjector(createTaskPresenterProvider);
  }

  @Override
  public void injectMembers(CreateTaskActivity instance) {
    // Rejects a null activity before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.createTaskPresenter = createTaskPresenterProvider.get();
  }

  /**
   * Has no null check of its own, so a null instance ends in a NullPointerException from the field
   * write.
   */
  public static void injectCreateTaskPresenter(CreateTaskActivity instance,
      Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    instance.createTaskPresenter = createTaskPresenterProvider.get();
  }
}
