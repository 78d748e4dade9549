/*
 * Dagger factory that builds DropboxMyFilePresenter. get() constructs a new presenter each time
 * with an API client taken from the provider, then runs the members injector on it before
 * returning it.
 */
package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * ClassName:DropboxMyFilePresenter_Factory
 * Description:Presenter.Factory
 */
public final class DropboxMyFilePresenter_Factory implements Factory<DropboxMyFilePresenter> {
    /**
     * Injector applied after construction, for any members injected on the presenter.
     */
    private final MembersInjector<DropboxMyFilePresenter> dropboxMyFilePresenterMembersInjector;
    /**
     * Supplies the ZhihuiOAApi passed to the presenter's constructor.
     */
    private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

    public DropboxMyFilePresenter_Factory(
            MembersInjector<DropboxMyFilePresenter> dropboxMyFilePresenterMembersInjector,
            Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        this.dropboxMyFilePresenterMembersInjector = dropboxMyFilePresenterMembersInjector;
        this.zhihuiOAApiProvider = zhihuiOAApiProvider;
    }

    @Override
    public DropboxMyFilePresenter get() {
        // Construction comes before member injection, so the injector works on a fully built
        // object.
        return MembersInjectors.injectMembers(
                dropboxMyFilePresenterMembersInjector,
                new DropboxMyFilePresenter(zhihuiOAApiProvider.get()));
    }

    /**
     * Static entry point that wraps both dependencies in a new factory.
     */
    public static Factory<DropboxMyFilePresenter> create(
            MembersInjector<DropboxMyFilePresenter> dropboxMyFilePresenterMembersInjector,
            Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        return new DropboxMyFilePresenter_Factory(
                dropboxMyFilePresenterMembersInjector, zhihuiOAApiProvider);
    }
}
