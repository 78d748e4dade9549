/*
 * Supplies a FaceToFaceCreateGroupActivity with its CreateGroupToFacePresenter. It reads one from
 * a Dagger Provider and writes it into the activity's toFacePresenter field. Both injectMembers
 * and the static injectToFacePresenter perform that same single assignment.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import com.galbeza.zhihuioa.ui.presenter.CreateGroupToFacePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceToFaceCreateGroupActivity_MembersInjector
        implements MembersInjector<FaceToFaceCreateGroupActivity> {
    /**
     * The provider is only stored when the injector is built; get() is called once for each
     * injection.
     */
    private final Provider<CreateGroupToFacePresenter> toFacePresenterProvider;

    public FaceToFaceCreateGroupActivity_MembersInjector(
            Provider<CreateGroupToFacePresenter> toFacePresenterProvider) {
        this.toFacePresenterProvider = toFacePresenterProvider;
    }

    public static MembersInjector<FaceToFaceCreateGroupActivity> create(
            Provider<CreateGroupToFacePresenter> toFacePresenterProvider) {
        return new FaceToFaceCreateGroupActivity_MembersInjector(toFacePresenterProvider);
    }

    @Override
    public void injectMembers(FaceToFaceCreateGroupActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.toFacePresenter = toFacePresenterProvider.get();
    }

    public static void injectToFacePresenter(
            FaceToFaceCreateGroupActivity instance,
            Provider<CreateGroupToFacePresenter> toFacePresenterProvider) {
        instance.toFacePresenter = toFacePresenterProvider.get();
    }
}
