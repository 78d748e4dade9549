/*
 * Stand-in for the calendar widget library's month view (com.haibin.calendarview.CalendarView),
 * which no registry serves. Written from the project's calls: a month grid that starts on today,
 * shows marked days (setSchemeDate), selects a day on tap, pages months by a horizontal swipe,
 * shows a month picker for a year (showYearSelectLayout), jumps to a date (scrollToCalendar,
 * scrollToCurrent), and reports to the three listeners the screens register. Inside a
 * CalendarLayout it can also show only the week of the selected day (see CalendarLayout).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    /** Dates the view accepts; others go to OnCalendarSelectListener.onCalendarOutOfRange. */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static final int COLOR_SELECTED = 0xFF346AF6;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_LUNAR = 0xFF999999;

    /** The selected day. The page shown is always the month of this day. */
    private int selYear, selMonth, selDay;
    /** Only the row of the selected day is shown (the CalendarLayout is shrunk). */
    private boolean weekMode;
    /** The month picker of showYearSelectLayout is shown, for pageYear. */
    private boolean yearMode;
    private int pageYear;

    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float headerHeight, cellHeight, minFling;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = dp(28);
        cellHeight = dp(52);
        minFling = dp(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selYear = now.get(java.util.Calendar.YEAR);
        selMonth = now.get(java.util.Calendar.MONTH) + 1;
        selDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > minFling) {
                    page(dx < 0 ? 1 : -1);
                    return true;
                }
                if (Math.abs(dy) > minFling) {
                    CalendarLayout layout = findLayout();
                    if (layout != null) {
                        if (dy < 0) {
                            layout.shrink();
                        } else {
                            layout.expand();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /* ------------------------------------------------------------------ API */

    /** Today's year. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearListener = listener;
    }

    /**
     * Replaces all day markers. Each value is a day carrying its scheme text and colour; the key is
     * the day's toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>();
        if (schemeDates != null) {
            for (Calendar c : schemeDates.values()) {
                if (c != null) {
                    schemes.put(c.toString(), c);
                }
            }
        }
        invalidate();
    }

    /**
     * Shows the month of the given date and selects it (reported with isClick false). A date
     * outside the view's range, or one that does not exist, goes to onCalendarOutOfRange instead.
     */
    public void scrollToCalendar(int year, int month, int day) {
        if (!isValid(year, month, day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(dayOf(year, month, day));
            }
            return;
        }
        leaveYearMode();
        moveTo(year, month, day, false);
    }

    /** Shows and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    /**
     * Shows the twelve months of {@code year}; tapping one shows that month. A horizontal swipe
     * moves to the previous or next year and reports it to OnYearChangeListener.
     */
    public void showYearSelectLayout(int year) {
        yearMode = true;
        pageYear = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        requestLayout();
        invalidate();
    }

    /* ------------------------------------------------------------ listeners */

    public interface OnCalendarSelectListener {
        /** A date outside the range the view shows was asked for. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected, by a tap on it (isClick true) or by paging or a scroll call. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** The month shown changed; month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /* --------------------------------------------------------------- layout */

    /** Called by CalendarLayout: true shows only the week of the selected day. */
    void setWeekMode(boolean weekMode) {
        if (this.weekMode != weekMode) {
            this.weekMode = weekMode;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(7 * 48) : MeasureSpec.getSize(widthMeasureSpec);
        int rows = yearMode ? 4 : (weekMode ? 1 : 6);
        int height = (int) (headerHeight + rows * cellHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (yearMode) {
            drawYear(canvas);
        } else {
            drawMonth(canvas);
        }
    }

    private void drawYear(Canvas canvas) {
        float w = getWidth();
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(sp(14));
        canvas.drawText(pageYear + "年", w / 2, headerHeight * 0.7f, textPaint);
        float colW = w / 3;
        for (int i = 0; i < 12; i++) {
            float cx = colW * (i % 3) + colW / 2;
            float cy = headerHeight + cellHeight * (i / 3) + cellHeight / 2;
            boolean selected = pageYear == selYear && i + 1 == selMonth;
            if (selected) {
                fillPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, Math.min(colW, cellHeight) * 0.4f, fillPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : COLOR_TEXT);
            textPaint.setTextSize(sp(15));
            canvas.drawText((i + 1) + "月", cx, cy + sp(5), textPaint);
        }
    }

    private void drawMonth(Canvas canvas) {
        float colW = getWidth() / 7f;
        textPaint.setTextSize(sp(12));
        textPaint.setColor(COLOR_LUNAR);
        for (int c = 0; c < 7; c++) {
            canvas.drawText(WEEK_DAYS[c], colW * c + colW / 2, headerHeight * 0.7f, textPaint);
        }
        int offset = firstWeekday(selYear, selMonth);
        int days = daysIn(selYear, selMonth);
        int firstRow = weekMode ? (offset + selDay - 1) / 7 : 0;
        int rows = weekMode ? 1 : 6;
        int curY = getCurYear(), curM = getCurMonth(), curD = getCurDay();
        for (int d = 1; d <= days; d++) {
            int index = offset + d - 1;
            int row = index / 7 - firstRow;
            if (row < 0 || row >= rows) {
                continue;
            }
            float cx = colW * (index % 7) + colW / 2;
            float top = headerHeight + row * cellHeight;
            float cy = top + cellHeight / 2;
            boolean selected = d == selDay;
            if (selected) {
                fillPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, Math.min(colW, cellHeight) * 0.45f, fillPaint);
            }
            boolean today = selYear == curY && selMonth == curM && d == curD;
            textPaint.setColor(selected ? Color.WHITE : (today ? COLOR_SELECTED : COLOR_TEXT));
            textPaint.setTextSize(sp(15));
            canvas.drawText(String.valueOf(d), cx, cy, textPaint);
            Calendar day = dayOf(selYear, selMonth, d);
            textPaint.setColor(selected ? Color.WHITE : COLOR_LUNAR);
            textPaint.setTextSize(sp(9));
            canvas.drawText(day.getLunar(), cx, cy + sp(12), textPaint);
            Calendar marked = schemes.get(day.toString());
            if (marked != null && marked.scheme != null && marked.scheme.length() > 0) {
                float r = sp(7);
                float mx = cx + colW * 0.3f;
                float my = top + r + dp(2);
                fillPaint.setColor(marked.schemeColor);
                canvas.drawCircle(mx, my, r, fillPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(sp(9));
                canvas.drawText(marked.scheme.substring(0, 1), mx, my + sp(3), textPaint);
            }
        }
    }

    /* ---------------------------------------------------------------- touch */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (y < headerHeight || getWidth() == 0) {
            return;
        }
        int row = (int) ((y - headerHeight) / cellHeight);
        if (yearMode) {
            int col = (int) (x / (getWidth() / 3f));
            int month = row * 3 + Math.min(col, 2) + 1;
            if (month >= 1 && month <= 12) {
                leaveYearMode();
                moveTo(pageYear, month, dayToShow(pageYear, month), false);
            }
            return;
        }
        int offset = firstWeekday(selYear, selMonth);
        if (weekMode) {
            row = (offset + selDay - 1) / 7;
        }
        int col = Math.min((int) (x / (getWidth() / 7f)), 6);
        int day = row * 7 + col - offset + 1;
        if (day >= 1 && day <= daysIn(selYear, selMonth)) {
            moveTo(selYear, selMonth, day, true);
        }
    }

    /** Swipe: +1 next page, -1 previous (a year, a week or a month, by what is shown). */
    private void page(int step) {
        if (yearMode) {
            int year = pageYear + step;
            if (year >= MIN_YEAR && year <= MAX_YEAR) {
                pageYear = year;
                invalidate();
                if (yearListener != null) {
                    yearListener.onYearChange(year);
                }
            }
            return;
        }
        int year, month, day;
        if (weekMode) {
            GregorianCalendar c = new GregorianCalendar(selYear, selMonth - 1, selDay);
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            year = c.get(java.util.Calendar.YEAR);
            month = c.get(java.util.Calendar.MONTH) + 1;
            day = c.get(java.util.Calendar.DAY_OF_MONTH);
        } else {
            month = selMonth + step;
            year = selYear;
            if (month > 12) {
                month = 1;
                year++;
            } else if (month < 1) {
                month = 12;
                year--;
            }
            day = dayToShow(year, month);
        }
        if (!isValid(year, month, day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(dayOf(year, month, day));
            }
            return;
        }
        moveTo(year, month, day, false);
    }

    /* -------------------------------------------------------------- helpers */

    private void moveTo(int year, int month, int day, boolean isClick) {
        int oldYear = selYear, oldMonth = selMonth;
        selYear = year;
        selMonth = month;
        selDay = day;
        invalidate();
        if (year != oldYear && yearListener != null) {
            yearListener.onYearChange(year);
        }
        if ((year != oldYear || month != oldMonth) && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selectedDay(), isClick);
        }
    }

    private void leaveYearMode() {
        if (yearMode) {
            yearMode = false;
            requestLayout();
        }
    }

    /** The selected day, with its marker if it has one. */
    private Calendar selectedDay() {
        Calendar day = dayOf(selYear, selMonth, selDay);
        Calendar marked = schemes.get(day.toString());
        if (marked != null) {
            day.scheme = marked.scheme;
            day.schemeColor = marked.schemeColor;
            day.schemes.addAll(marked.schemes);
        }
        return day;
    }

    /** Day selected when paging to a month: today in the current month, else the 1st. */
    private int dayToShow(int year, int month) {
        return year == getCurYear() && month == getCurMonth() ? getCurDay() : 1;
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static boolean isValid(int year, int month, int day) {
        return year >= MIN_YEAR && year <= MAX_YEAR && month >= 1 && month <= 12
                && day >= 1 && day <= daysIn(year, month);
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column of the 1st of the month, 0 = Sunday. */
    private static int firstWeekday(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private CalendarLayout findLayout() {
        ViewParent p = getParent();
        while (p != null) {
            if (p instanceof CalendarLayout) {
                return (CalendarLayout) p;
            }
            p = p.getParent();
        }
        return null;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
