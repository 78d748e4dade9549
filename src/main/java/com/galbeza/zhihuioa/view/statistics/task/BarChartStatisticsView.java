/*
 * Draws a task bar chart straight onto the canvas in render. The plot area is the view minus
 * BaseView's padding and a band for the title. Grid lines and tick labels come from the axis
 * settings, and each category gets an equal slot with one bar per series. The setters only store
 * their input (a null list or title becomes empty) and call invalidate, so they can be called in
 * any order. A value above the axis maximum is clipped to the top, and a value below the minimum
 * draws as a zero-height bar, but each bar still shows its own value label.
 */
package com.galbeza.zhihuioa.view.statistics.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galbeza.zhihuioa.base.BaseView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarData;
import org.xclcharts.common.DensityUtil;

/**
 * 任务柱状图：横轴为 setChartLabels 的分类，纵轴刻度由 setDataAxis(最大值, 最小值, 步长) 决定。
 * 每个 BarData 是一组柱子，按分类并排画出；BarData 带逐柱颜色时按柱子取色，否则用整组的颜色。
 * 柱顶标出数值，左上角画标题。
 */
public class BarChartStatisticsView extends BaseView {

    private List<BarData> chartData = new LinkedList<>();
    private List<String> chartLabels = new LinkedList<>();
    private String title = "";

    /**
     * These defaults give a 0 to 100 axis with a tick every 20 until setDataAxis is called.
     */
    private double axisMax = 100;
    private double axisMin = 0;
    private double axisStep = 20;

    /**
     * The paints are built once and reused on every draw; barPaint's colour is overwritten for
     * each bar.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shows at most two decimals and drops trailing zeros, so 20.0 prints as 20 and 3.456 as 3.46.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");

    public BarChartStatisticsView(Context context) {
        super(context);
        initView();
    }

    public BarChartStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BarChartStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        barPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        axisPaint.setStrokeWidth(2);
        gridPaint.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
        gridPaint.setStrokeWidth(1);
        textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), 11));
        titlePaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        titlePaint.setTextSize(DensityUtil.dip2px(getContext(), 14));
        titlePaint.setFakeBoldText(true);
    }

    public void setChartData(List<BarData> data) {
        chartData = data != null ? data : new LinkedList<BarData>();
        invalidate();
    }

    public void setChartLabels(List<String> labels) {
        chartLabels = labels != null ? labels : new LinkedList<String>();
        invalidate();
    }

    /**
     * @param max  纵轴最大值
     * @param min  纵轴最小值
     * @param step 刻度间隔
     */
    public void setDataAxis(double max, double min, double step) {
        axisMax = max;
        axisMin = min;
        axisStep = step;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title != null ? title : "";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时取 240dp 高，不占满整屏
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 240), heightMeasureSpec));
    }

    @Override
    public void render(Canvas canvas) {
        // The four entries are used as left, top, right and bottom. The top value appears twice,
        // once above and once below the title line, so the plot starts under the title.
        int[] padding = getBarLnDefaultSpadding();
        float left = padding[0];
        float top = padding[1] + titlePaint.getTextSize() + padding[1];
        float right = getWidth() - padding[2];
        float bottom = getHeight() - padding[3];

        // The title is drawn before the size check, so it still shows when there is no room for a
        // plot.
        if (title.length() > 0) {
            canvas.drawText(title, padding[1], padding[1] + titlePaint.getTextSize(), titlePaint);
        }
        if (right <= left || bottom <= top) {
            return;
        }

        double range = axisMax - axisMin;
        // 全为 0 时上限也是 0：纵轴按 0~1 画，柱子高度为 0
        if (range <= 0) {
            range = 1;
        }

        // 纵轴刻度和横向网格
        List<Double> ticks = new ArrayList<>();
        // Ticks are stepped only for a positive step and at most 50 intervals; otherwise only the
        // two ends of the axis are marked.
        if (axisStep > 0 && (axisMax - axisMin) / axisStep <= 50) {
            // The extra step/1000 absorbs floating-point drift, so that 0+0.1+0.1+0.1 still
            // reaches a maximum of 0.3.
            for (double v = axisMin; v <= axisMax + axisStep / 1000; v += axisStep) {
                ticks.add(v);
            }
        } else {
            ticks.add(axisMin);
            ticks.add(axisMin + range);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (double tick : ticks) {
            // Maps a value linearly from bottom to top. For example, with an axis of 0 to 100 and
            // a plot 400px high, a tick at 20 sits 80px above the bottom.
            float y = (float) (bottom - (tick - axisMin) / range * (bottom - top));
            canvas.drawLine(left, y, right, y, gridPaint);
            String text = valueFormat.format(tick);
            // The label is right-aligned 8px left of the axis and centred vertically on the grid
            // line using the font's ascent and descent.
            canvas.drawText(text, left - textPaint.measureText(text) - 8, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        // The category count is the larger of the label count and the longest data set, so no
        // value is dropped when labels are short.
        int categories = chartLabels.size();
        for (BarData barData : chartData) {
            if (barData.getDataSet() != null) {
                categories = Math.max(categories, barData.getDataSet().size());
            }
        }
        if (categories == 0 || chartData.isEmpty()) {
            return;
        }
        // Example: a width of 600 with 3 categories gives slots of 200. Bars fill the middle 60%
        // (120px) with 20% margins, so 2 series get bars 60px wide.
        float slot = (right - left) / categories;
        int series = chartData.size();
        float barWidth = slot * 0.6f / series;

        for (int c = 0; c < categories; c++) {
            float slotLeft = left + slot * c;
            float barsLeft = slotLeft + slot * 0.2f;
            for (int s = 0; s < series; s++) {
                BarData barData = chartData.get(s);
                List<Double> values = barData.getDataSet();
                // A missing or null value leaves an empty gap in that series' place instead of
                // shifting later bars.
                if (values == null || c >= values.size() || values.get(c) == null) {
                    continue;
                }
                double value = values.get(c);
                float barTop = (float) (bottom - (Math.min(value, axisMin + range) - axisMin) / range * (bottom - top));
                // Values under the axis minimum would map below the baseline; this clamps them to
                // zero height.
                barTop = Math.min(barTop, bottom);
                float barLeft = barsLeft + barWidth * s;
                barPaint.setColor(barColor(barData, c));
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, barPaint);
                String text = valueFormat.format(value);
                // The value is centred over the bar, 6px above its top.
                canvas.drawText(text, barLeft + (barWidth - textPaint.measureText(text)) / 2, barTop - 6, textPaint);
            }
            if (c < chartLabels.size() && chartLabels.get(c) != null) {
                String label = chartLabels.get(c);
                canvas.drawText(label, slotLeft + (slot - textPaint.measureText(label)) / 2,
                        bottom + textPaint.getTextSize() + 8, textPaint);
            }
        }
    }

    /**
     * A non-null entry in the per-bar colour list wins; otherwise the series colour is used.
     */
    private int barColor(BarData barData, int index) {
        List<Integer> colors = barData.getDataColor();
        if (colors != null && index < colors.size() && colors.get(index) != null) {
            return colors.get(index);
        }
        return barData.getColor();
    }
}
