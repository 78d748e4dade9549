/*
 * Fills AboutUsActivity's UpdateVersionPresenter field from a Provider, through injectMembers or
 * the static injectUpdateVersionPresenter; the Provider is asked again on each call.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import com.galbeza.zhihuioa.ui.presenter.UpdateVersionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<UpdateVersionPresenter> updateVersionPresenterProvider;

  public AboutUsActivity_MembersInjector(Provider<UpdateVersionPresenter> updateVersionPresenterProvider) {
    this.updateVersionPresenterProvider = updateVersionPresenterProvider;
  }

  public static MembersInjector<AboutUsActivity> create(
      Provider<UpdateVersionPresenter> updateVersionPresenterProvider) {
    return new AboutUsActivity_MembersInjector(updateVersionPresenterProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    // A null activity is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.updateVersionPresenter = updateVersionPresenterProvider.get();
  }

  /**
   * Does the same assignment without the null check, so a null activity fails on the field write.
   */
  public static void injectUpdateVersionPresenter(AboutUsActivity instance,
      Provider<UpdateVersionPresenter> updateVersionPresenterProvider) {
    instance.updateVersionPresenter = updateVersionPresenterProvider.get();
  }
}
