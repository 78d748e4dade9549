/*
 * Supplies DocumentFileActivity's injected presenter. Each injection takes one instance from the
 * provider and assigns it straight into the activity's package-visible field, which is why that
 * field cannot be private.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.StandardFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentFileActivity_MembersInjector implements MembersInjector<DocumentFileActivity> {
  private final Provider<StandardFilePresenter> standardFilePresenterProvider;

  public DocumentFileActivity_MembersInjector(
      Provider<StandardFilePresenter> standardFilePresenterProvider) {
    this.standardFilePresenterProvider = standardFilePresenterProvider;
  }

  public static MembersInjector<DocumentFileActivity> create(
      Provider<StandardFilePresenter> standardFilePresenterProvider) {
    return new DocumentFileActivity_MembersInjector(standardFilePresenterProvider);
  }

  @Override
  public void injectMembers(DocumentFileActivity instance) {
    // A null target fails at once with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.standardFilePresenter = standardFilePresenterProvider.get();
  }

  /**
   * Static form that does the same assignment without an injector instance.
   */
  public static void injectStandardFilePresenter(DocumentFileActivity instance,
      Provider<StandardFilePresenter> standardFilePresenterProvider) {
    instance.standardFilePresenter = standardFilePresenterProvider.get();
  }
}
