/*
 * Dagger members injector that fills BaseReVFragment.mPresenter from a provider. injectMembers
 * rejects a null fragment. The static injectMPresenter does the same assignment without that
 * check. Each call asks the provider again, so the provider's scope decides whether fragments
 * share one presenter instance.
 */
package com.galbeza.zhihuioa.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseReVFragment_MembersInjector<T1 extends BaseContract.BasePresenter, T2> implements MembersInjector<BaseReVFragment<T1, T2>> {

  private final Provider<T1> mPresenterProvider;


  public BaseReVFragment_MembersInjector( Provider<T1>mPresenterProvider) {

    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T1  extends BaseContract.BasePresenter,T2>MembersInjector<BaseReVFragment<T1,T2>> create(Provider<T1>mPresenterProvider) {

      return new BaseReVFragment_MembersInjector<T1,T2>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseReVFragment<T1, T2> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T1 extends BaseContract.BasePresenter, T2> void injectMPresenter(
      BaseReVFragment<T1, T2> instance, Provider<T1> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
