/*
 * Sets StatisticsMyActivity's presenter field from a Provider for Dagger. Both injection methods
 * call get() on each use. Only injectMembers rejects a null activity, and it throws
 * NullPointerException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsMyActivity_MembersInjector implements MembersInjector<StatisticsMyActivity> {
    private final Provider<StatisticsPresenter> statisticsPresenterProvider;

    public StatisticsMyActivity_MembersInjector(Provider<StatisticsPresenter> statisticsPresenterProvider){
        this.statisticsPresenterProvider=statisticsPresenterProvider;
    }

    public static MembersInjector<StatisticsMyActivity> create(Provider<StatisticsPresenter> statisticsPresenterProvider){
        return new StatisticsMyActivity_MembersInjector(statisticsPresenterProvider);
    }

    @Override
    public void injectMembers(StatisticsMyActivity instance){
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }else{
            // Whether get() returns a shared or a new presenter depends on how the provider is
            // scoped.
            instance.statisticsPresenter=statisticsPresenterProvider.get();
        }
    }

    /**
     * Assigns the field with no null check, so a null instance fails when the field is set.
     */
    public static void injectStatisticsPresenter(StatisticsMyActivity instance,Provider<StatisticsPresenter> statisticsPresenterProvider){
        instance.statisticsPresenter=statisticsPresenterProvider.get();
    }
}
