/*
 * Sets ClockRulesActivity's presenter field from a Provider of AttendanceRulesPresenter. create
 * and the constructor only store the provider, and each inject call asks it for an instance.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import com.galbeza.zhihuioa.ui.presenter.AttendanceRulesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockRulesActivity_MembersInjector implements MembersInjector<ClockRulesActivity> {
    private final Provider<AttendanceRulesPresenter> attendanceRulesPresenterProvider;

    public ClockRulesActivity_MembersInjector(
            Provider<AttendanceRulesPresenter> attendanceRulesPresenterProvider) {
        this.attendanceRulesPresenterProvider = attendanceRulesPresenterProvider;
    }

    public static MembersInjector<ClockRulesActivity> create(
            Provider<AttendanceRulesPresenter> attendanceRulesPresenterProvider) {
        return new ClockRulesActivity_MembersInjector(attendanceRulesPresenterProvider);
    }

    @Override
    public void injectMembers(ClockRulesActivity instance) {
        // A null activity is rejected with a NullPointerException before any field is touched; the
        // static helper below has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attendanceRulesPresenter = attendanceRulesPresenterProvider.get();
    }

    public static void injectAttendanceRulesPresenter(
            ClockRulesActivity instance,
            Provider<AttendanceRulesPresenter> attendanceRulesPresenterProvider) {
        instance.attendanceRulesPresenter = attendanceRulesPresenterProvider.get();
    }
}
