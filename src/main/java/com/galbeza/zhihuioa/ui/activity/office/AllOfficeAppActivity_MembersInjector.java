/*
 * Sets the presenter field of an AllOfficeAppActivity from a Provider, and takes a value from the
 * provider each time injection runs. create and the constructor wrap the provider, and the static
 * helper makes the same assignment for a provider the caller passes in.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.ApprovalAllTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllOfficeAppActivity_MembersInjector implements MembersInjector<AllOfficeAppActivity> {
  private final Provider<ApprovalAllTypePresenter> allTypePresenterProvider;

  public AllOfficeAppActivity_MembersInjector(
      Provider<ApprovalAllTypePresenter> allTypePresenterProvider) {
    this.allTypePresenterProvider = allTypePresenterProvider;
  }

  public static MembersInjector<AllOfficeAppActivity> create(
      Provider<ApprovalAllTypePresenter> allTypePresenterProvider) {
    return new AllOfficeAppActivity_MembersInjector(allTypePresenterProvider);
  }

  @Override
  public void injectMembers(AllOfficeAppActivity instance) {
    // A null activity fails at once with a NullPointerException, and its field is never assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.allTypePresenter = allTypePresenterProvider.get();
  }

  public static void injectAllTypePresenter(AllOfficeAppActivity instance,
      Provider<ApprovalAllTypePresenter> allTypePresenterProvider) {
    instance.allTypePresenter = allTypePresenterProvider.get();
  }
}
