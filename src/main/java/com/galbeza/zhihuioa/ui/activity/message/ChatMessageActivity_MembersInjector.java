/*
 * Fills ChatMessageActivity's getFriendPresenter field from a Provider and takes a new value from
 * the provider on each injection call. The static create and injectGetFriendPresenter methods
 * perform the same assignment without holding an instance.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import com.galbeza.zhihuioa.ui.presenter.GetFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMessageActivity_MembersInjector implements MembersInjector<ChatMessageActivity> {

    private final Provider<GetFriendPresenter> getFriendPresenterProvider;

    public ChatMessageActivity_MembersInjector(
            Provider<GetFriendPresenter> getFriendPresenterProvider) {

        this.getFriendPresenterProvider = getFriendPresenterProvider;
    }

    public static MembersInjector<ChatMessageActivity> create(Provider<GetFriendPresenter> getFriendPresenterProvider) {
        return new ChatMessageActivity_MembersInjector(getFriendPresenterProvider);
    }

    @Override
    public void injectMembers(ChatMessageActivity instance) {
        // A null activity fails at once with a NullPointerException instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.getFriendPresenter=getFriendPresenterProvider.get();
    }

    public static void injectGetFriendPresenter(ChatMessageActivity instance, Provider<GetFriendPresenter> getFriendPresenterProvider) {
        instance.getFriendPresenter=getFriendPresenterProvider.get();
    }
}
