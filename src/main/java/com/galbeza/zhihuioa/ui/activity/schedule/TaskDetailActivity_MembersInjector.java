/*
 * Injects a TaskDetailPresenter into a TaskDetailActivity's taskDetailPresenter field by calling
 * the provider's get() at injection time. The constructor or create captures the provider.
 * injectMembers fills a whole instance, while the static injectTaskDetailPresenter sets only that
 * field from a provider passed in.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskDetailActivity_MembersInjector implements MembersInjector<TaskDetailActivity> {
    private final Provider<TaskDetailPresenter> taskDetailPresenterProvider;

    public TaskDetailActivity_MembersInjector(Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
        this.taskDetailPresenterProvider = taskDetailPresenterProvider;
    }

    public static MembersInjector<TaskDetailActivity> create(Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
        return new TaskDetailActivity_MembersInjector(taskDetailPresenterProvider);
    }

    @Override
    public void injectMembers(TaskDetailActivity instance) {
        // A null instance fails fast with NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.taskDetailPresenter = taskDetailPresenterProvider.get();
        }
    }

    public static void injectTaskDetailPresenter(TaskDetailActivity instance, Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
        // Unlike injectMembers, this has no null check on instance.
        instance.taskDetailPresenter = taskDetailPresenterProvider.get();
    }
}
