/*
 * Stand-in for the calendar widget library's container (com.haibin.calendarview.CalendarLayout),
 * which no registry serves. Written from the project's calls: a vertical LinearLayout around a
 * CalendarView (and usually the list below it) that is expanded (whole month shown) or shrunk
 * (only the week of the selected day shown): expand(), shrink(), isExpand(). A vertical swipe on
 * the calendar also shrinks (up) or expands (down) it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null
                || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public boolean isExpand() {
        return expanded;
    }

    /** Shows the whole month. */
    public void expand() {
        expanded = true;
        CalendarView view = findCalendarView(this);
        if (view != null) {
            view.setWeekMode(false);
        }
    }

    /** Shows only the week of the selected day. */
    public void shrink() {
        expanded = false;
        CalendarView view = findCalendarView(this);
        if (view != null) {
            view.setWeekMode(true);
        }
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
