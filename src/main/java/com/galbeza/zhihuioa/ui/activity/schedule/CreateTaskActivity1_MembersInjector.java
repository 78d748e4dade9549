/*
 * Fills CreateTaskActivity1's createTaskPresenter field from a Dagger Provider, either through
 * injectMembers or through the static helper.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.CreateTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTaskActivity1_MembersInjector implements MembersInjector<CreateTaskActivity1> {
  private final Provider<CreateTaskPresenter> createTaskPresenterProvider;

  public CreateTaskActivity1_MembersInjector(
      Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    this.createTaskPresenterProvider = createTaskPresenterProvider;
  }

  public static MembersInjector<CreateTaskActivity1> create(
      Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    return new CreateTaskActivity1_MembersInjector(createTaskPresenterProvider);
  }

  @Override
  public void injectMembers(CreateTaskActivity1 instance) {
    // Rejects a null activity up front with a NullPointerException that carries a readable
    // message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so whether instances are shared depends on how the Provider
    // is scoped.
    instance.createTaskPresenter = createTaskPresenterProvider.get();
  }

  /**
   * Does the same assignment without a null check of its own, so a null instance fails with a
   * plain NullPointerException at the field write.
   */
  public static void injectCreateTaskPresenter(
      CreateTaskActivity1 instance,
      Provider<CreateTaskPresenter> createTaskPresenterProvider) {
    instance.createTaskPresenter = createTaskPresenterProvider.get();
  }
}
