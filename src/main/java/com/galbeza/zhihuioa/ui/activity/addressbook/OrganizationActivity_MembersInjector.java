/*
 * Sets OrganizationActivity's presenter field from a Provider, either on an instance through
 * injectMembers, which throws on a null target, or through the static injectOrganizationPresenter,
 * which skips that check. Each call takes get() from the provider again, so whether the activity
 * gets a shared presenter or a new one depends on how the provider is scoped.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrganizationActivity_MembersInjector
    implements MembersInjector<OrganizationActivity> {
  private final Provider<OrganizationPresenter> organizationPresenterProvider;

  public OrganizationActivity_MembersInjector(
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    this.organizationPresenterProvider = organizationPresenterProvider;
  }

  /**
   * A factory that wraps the provider; nothing is injected until injectMembers runs.
   */
  public static MembersInjector<OrganizationActivity> create(
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    return new OrganizationActivity_MembersInjector(organizationPresenterProvider);
  }

  @Override
  public void injectMembers(OrganizationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.organizationPresenter = organizationPresenterProvider.get();
  }

  public static void injectOrganizationPresenter(OrganizationActivity instance,
      Provider<OrganizationPresenter> organizationPresenterProvider) {
    instance.organizationPresenter = organizationPresenterProvider.get();
  }
}
