/*
 * Stand-in for the chart library's base view (org.xclcharts.view.ChartView), which is published on
 * no registry. Written from the project's calls: a View whose onDraw hands the canvas to render(),
 * which subclasses override to draw their chart, and bindTouch(view, chart) to tie a chart to the
 * view that shows it. The stand-in has no pan or zoom (the project's only chart disables pan), so a
 * bound view is just redrawn when touched.
 */
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.xclcharts.chart.PieChart;

public class ChartView extends View {

    private View boundView;
    private PieChart boundChart;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the chart; this base view has none. */
    public void render(Canvas canvas) {
    }

    /** Ties {@code chart} to {@code view}: touches on the view redraw it. */
    public void bindTouch(View view, PieChart chart) {
        this.boundView = view;
        this.boundChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (boundChart != null && boundView != null && event.getAction() == MotionEvent.ACTION_UP) {
            boundView.invalidate();
        }
        return super.onTouchEvent(event);
    }
}
