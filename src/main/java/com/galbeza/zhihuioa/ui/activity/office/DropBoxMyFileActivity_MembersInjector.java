/*
 * Dagger members injector for the activity. It holds a provider for the presenter and, in
 * injectMembers, sets the package-private presenter field from it, rejecting a null target. The
 * static injectDropboxMyFilePresenter does the same assignment without the null check.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DropBoxMyFileActivity_MembersInjector
    implements MembersInjector<DropBoxMyFileActivity> {
  private final Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider;

  public DropBoxMyFileActivity_MembersInjector(
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    this.dropboxMyFilePresenterProvider = dropboxMyFilePresenterProvider;
  }

  public static MembersInjector<DropBoxMyFileActivity> create(
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    return new DropBoxMyFileActivity_MembersInjector(dropboxMyFilePresenterProvider);
  }

  @Override
  public void injectMembers(DropBoxMyFileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from the provider, so whether the presenter is shared depends
    // on that provider's scope.
    instance.dropboxMyFilePresenter = dropboxMyFilePresenterProvider.get();
  }

  public static void injectDropboxMyFilePresenter(DropBoxMyFileActivity instance,
      Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    instance.dropboxMyFilePresenter = dropboxMyFilePresenterProvider.get();
  }
}
