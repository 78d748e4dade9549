/*
 * Gives TaskFormEvaluateFragment its TaskEvaluatePresenter by reading one value from the provider
 * and writing it into the fragment's field. injectMembers refuses a null fragment with a
 * NullPointerException, while the static helper assigns with no null check. Whether each get()
 * returns a new presenter depends on the provider's scope.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskFormEvaluateFragment_MembersInjector implements MembersInjector<TaskFormEvaluateFragment> {
  private final Provider<TaskEvaluatePresenter> taskEvaluatePresenterProvider;

  public TaskFormEvaluateFragment_MembersInjector(
      Provider<TaskEvaluatePresenter> taskEvaluatePresenterProvider) {
    this.taskEvaluatePresenterProvider = taskEvaluatePresenterProvider;
  }

  public static MembersInjector<TaskFormEvaluateFragment> create(
      Provider<TaskEvaluatePresenter> taskEvaluatePresenterProvider) {
    return new TaskFormEvaluateFragment_MembersInjector(taskEvaluatePresenterProvider);
  }

  /**
   * Each call takes a fresh get() from the provider, so injecting the same fragment twice can swap
   * its presenter.
   */
  @Override
  public void injectMembers(TaskFormEvaluateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskEvaluatePresenter = taskEvaluatePresenterProvider.get();
  }

  public static void injectTaskEvaluatePresenter(TaskFormEvaluateFragment instance,
      Provider<TaskEvaluatePresenter> taskEvaluatePresenterProvider) {
    instance.taskEvaluatePresenter = taskEvaluatePresenterProvider.get();
  }
}
