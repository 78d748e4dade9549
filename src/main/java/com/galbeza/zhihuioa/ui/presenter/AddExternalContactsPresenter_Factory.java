package com.galbeza.zhihuioa.ui.presenter;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddExternalContactsPresenter_Factory
        implements Factory<AddExternalContactsPresenter> {
    private final MembersInjector<AddExternalContactsPresenter> addExternalContactsPresenterMembersInjector;

    private final Provider<ZhihuiOAApi> zhihuiOAApiProvider;

    public AddExternalContactsPresenter_Factory(
        MembersInjector<AddExternalContactsPresenter>
            addExternalContactsPresenterMembersInjector,
        Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        this.addExternalContactsPresenterMembersInjector =
                addExternalContactsPresenterMembersInjector;
        this.zhihuiOAApiProvider = zhihuiOAApiProvider;
    }

    @Override
    public AddExternalContactsPresenter get() {
        return MembersInjectors.injectMembers(
                addExternalContactsPresenterMembersInjector,
                new AddExternalContactsPresenter(zhihuiOAApiProvider.get()));
    }

    public static Factory<AddExternalContactsPresenter> create(
            MembersInjector<AddExternalContactsPresenter>
            addExternalContactsPresenterMembersInjector,
            Provider<ZhihuiOAApi> zhihuiOAApiProvider) {
        return new AddExternalContactsPresenter_Factory(
                addExternalContactsPresenterMembersInjector, zhihuiOAApiProvider);
    }
}
