/*
 * Supplies a SelectDropBoxMyFileActivity with its DropboxMyFilePresenter. The injector keeps the
 * provider it was built with, and each injectMembers call takes one presenter from that provider
 * and writes it into the activity's dropboxMyFilePresenter field. The static
 * injectDropboxMyFilePresenter does the same assignment for a caller that already holds both the
 * instance and the provider.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDropBoxMyFileActivity_MembersInjector implements MembersInjector<SelectDropBoxMyFileActivity> {
  private final Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider;

  public SelectDropBoxMyFileActivity_MembersInjector(
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    this.dropboxMyFilePresenterProvider = dropboxMyFilePresenterProvider;
  }

  public static MembersInjector<SelectDropBoxMyFileActivity> create(
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    return new SelectDropBoxMyFileActivity_MembersInjector(dropboxMyFilePresenterProvider);
  }

  @Override
  public void injectMembers(SelectDropBoxMyFileActivity instance) {
    // A null target fails at once with a message, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dropboxMyFilePresenter = dropboxMyFilePresenterProvider.get();
  }

  public static void injectDropboxMyFilePresenter(
      SelectDropBoxMyFileActivity instance,
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    // Unlike injectMembers, this path does no null check, so a null instance surfaces as a plain
    // NullPointerException on the assignment.
    instance.dropboxMyFilePresenter = dropboxMyFilePresenterProvider.get();
  }
}
