/*
 * Supplies TaskAppendixActivity with its TaskAppendixDownloadPresenter through Dagger's
 * MembersInjector interface. The injector keeps the provider handed to its constructor or to
 * create, and each injectMembers call fetches a value from it and writes it into the activity's
 * package-visible field, throwing NullPointerException for a null activity.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskAppendixDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskAppendixActivity_MembersInjector implements MembersInjector<TaskAppendixActivity> {
  private final Provider<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterProvider;

  public TaskAppendixActivity_MembersInjector(
      Provider<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterProvider) {
    this.taskAppendixDownloadPresenterProvider = taskAppendixDownloadPresenterProvider;
  }

  public static MembersInjector<TaskAppendixActivity> create(
      Provider<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterProvider) {
    return new TaskAppendixActivity_MembersInjector(taskAppendixDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(TaskAppendixActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskAppendixDownloadPresenter = taskAppendixDownloadPresenterProvider.get();
  }

  /**
   * Lets a caller inject with any provider without building an injector; with no null check, a
   * null activity fails at the field write itself.
   */
  public static void injectTaskAppendixDownloadPresenter(
      TaskAppendixActivity instance,
      Provider<TaskAppendixDownloadPresenter> taskAppendixDownloadPresenterProvider) {
    instance.taskAppendixDownloadPresenter = taskAppendixDownloadPresenterProvider.get();
  }
}
