/*
 * Gives a TaskDeclarePlanActivity its SubmitProgressPresenter through Dagger member injection.
 * injectMembers rejects a null activity and draws a presenter from the stored provider. The static
 * injectSubmitProgressPresenter does the same with a provider passed in and no null check.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDeclarePlanActivity_MembersInjector implements MembersInjector<TaskDeclarePlanActivity> {
    private final Provider<SubmitProgressPresenter> submitProgressPresenterProvider;

    public TaskDeclarePlanActivity_MembersInjector(Provider<SubmitProgressPresenter> provider) {
        this.submitProgressPresenterProvider = provider;
    }

    public static MembersInjector<TaskDeclarePlanActivity> create(Provider<SubmitProgressPresenter> provider) {
        return new TaskDeclarePlanActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(TaskDeclarePlanActivity taskDeclarePlanActivity) {
        if (taskDeclarePlanActivity != null) {
            // Calls get on every injection; whether that yields a shared or a fresh presenter
            // depends on the provider's scope.
            taskDeclarePlanActivity.submitProgressPresenter = this.submitProgressPresenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static void injectSubmitProgressPresenter(TaskDeclarePlanActivity taskDeclarePlanActivity, Provider<SubmitProgressPresenter> provider) {
        taskDeclarePlanActivity.submitProgressPresenter = provider.get();
    }
}
