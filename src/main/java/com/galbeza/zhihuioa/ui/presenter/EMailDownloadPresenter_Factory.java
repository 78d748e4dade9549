/*
 * Dagger factory that builds EMailDownloadPresenter. Each get() call creates a new presenter from
 * the provided API client and runs the members injector on it before returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * ClassName:EMailDownloadPresenter_Factory
 * Description:Presenter.Factory
 */
public final class EMailDownloadPresenter_Factory implements Factory<EMailDownloadPresenter> {
    /**
     * Injector run on each presenter after construction.
     */
    private final MembersInjector<EMailDownloadPresenter> eMailDownloadPresenterMembersInjector;
    /**
     * Source of the ZhihuiOAApi given to the constructor.
     */
    private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

    public EMailDownloadPresenter_Factory(
            MembersInjector<EMailDownloadPresenter> eMailDownloadPresenterMembersInjector,
            Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        this.eMailDownloadPresenterMembersInjector = eMailDownloadPresenterMembersInjector;
        this.zhihuiOAApiProvider = zhihuiOAApiProvider;
    }

    @Override
    public EMailDownloadPresenter get() {
        // The order is construct, then inject members. The injector returns the same instance,
        // which is handed to the caller.
        return MembersInjectors.injectMembers(
                eMailDownloadPresenterMembersInjector,
                new EMailDownloadPresenter(zhihuiOAApiProvider.get()));
    }

    /**
     * Static entry point that wraps the injector and the API provider in a new factory.
     */
    public static Factory<EMailDownloadPresenter> create(
            MembersInjector<EMailDownloadPresenter> eMailDownloadPresenterMembersInjector,
            Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        return new EMailDownloadPresenter_Factory(
                eMailDownloadPresenterMembersInjector, zhihuiOAApiProvider);
    }
}
