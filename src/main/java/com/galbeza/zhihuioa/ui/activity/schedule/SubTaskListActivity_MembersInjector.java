package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SubTaskListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubTaskListActivity_MembersInjector implements MembersInjector<SubTaskListActivity> {
  private final Provider<SubTaskListPresenter> subTaskListPresenterProvider;

  /**
   * Keeps the provider so that each later injectMembers call can draw its own value.
   */
  public SubTaskListActivity_MembersInjector(
      Provider<SubTaskListPresenter> subTaskListPresenterProvider) {
    this.subTaskListPresenterProvider = subTaskListPresenterProvider;
  }

  public static MembersInjector<SubTaskListActivity> create(
      Provider<SubTaskListPresenter> subTaskListPresenterProvider) {
    return new SubTaskListActivity_MembersInjector(subTaskListPresenterProvider);
  }

  @Override
  public void injectMembers(SubTaskListActivity instance) {
    // A null activity raises NullPointerException with a message here, instead of failing later on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.subTaskListPresenter = subTaskListPresenterProvider.get();
  }

  /**
   * This static variant has no null check; like injectMembers, it calls get() once per invocation.
   */
  public static void injectSubTaskListPresenter(
      SubTaskListActivity instance,
      Provider<SubTaskListPresenter> subTaskListPresenterProvider) {
    instance.subTaskListPresenter = subTaskListPresenterProvider.get();
  }
}
