/*
 * Supplies StatisticsEveryDayFragment with its presenter. The injector holds a Provider and, on
 * each injectMembers call, assigns a value from it to the fragment's package-private field.
 */
package com.galbeza.zhihuioa.ui.fragment;

import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryDayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsEveryDayFragment_MembersInjector implements MembersInjector<StatisticsEveryDayFragment> {
    private final Provider<StatisticsEveryDayPresenter> statisticsEveryDayPresenterProvider;

    public StatisticsEveryDayFragment_MembersInjector(Provider<StatisticsEveryDayPresenter> statisticsEveryDayPresenterProvider) {
        this.statisticsEveryDayPresenterProvider = statisticsEveryDayPresenterProvider;
    }

    public static MembersInjector<StatisticsEveryDayFragment> create(Provider<StatisticsEveryDayPresenter> statisticsEveryDayPresenterProvider) {
        return new StatisticsEveryDayFragment_MembersInjector(statisticsEveryDayPresenterProvider);
    }

    @Override
    public void injectMembers(StatisticsEveryDayFragment instance) {
        // A null fragment fails with NullPointerException rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.statisticsEveryDayPresenter = this.statisticsEveryDayPresenterProvider.get();
        }
    }

    /**
     * Static form that assigns the field without the null check, so a null instance fails at the
     * field access.
     */
    public static void injectStatisticsEveryDayPresenter(StatisticsEveryDayFragment instance, Provider<StatisticsEveryDayPresenter> statisticsEveryDayPresenterProvider) {
        instance.statisticsEveryDayPresenter = statisticsEveryDayPresenterProvider.get();
    }
}
