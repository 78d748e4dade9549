/*
 * Fills DatabaseActivity's presenter field from a Provider. The constructor or create keeps the
 * provider, and injectMembers calls get on it once per instance it fills, so the provider decides
 * whether instances share one presenter.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 注入presenter的实现
 */
public final class DatabaseActivity_MembersInjector implements MembersInjector<DatabaseActivity>
{
  private final Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider;

  public DatabaseActivity_MembersInjector(Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider) {
    this.dropboxMyFilePresenterProvider = dropboxMyFilePresenterProvider;
  }

  public static MembersInjector<DatabaseActivity> create(Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider)
  {
    return new DatabaseActivity_MembersInjector(dropboxMyFilePresenterProvider);
  }

  @Override
  public void injectMembers(DatabaseActivity instance)
  {
    // Rejects a null target with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dropboxMyFilePresenter = this.dropboxMyFilePresenterProvider.get();
  }

  public static void injectDropboxMyFilePresenter(DatabaseActivity instance, Provider<DropboxMyFilePresenter> dropboxMyFilePresenterProvider)
  {
    // Static form that takes the provider on each call and skips the null check.
    instance.dropboxMyFilePresenter = dropboxMyFilePresenterProvider.get();
  }
}
