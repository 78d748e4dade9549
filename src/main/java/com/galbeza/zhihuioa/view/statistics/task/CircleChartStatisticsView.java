/*
 * Draws a ring chart. Each PieData percentage becomes a stroked arc on one shared oval, laid end
 * to end clockwise from 12 o'clock, with optional centre text stacked in the hole. Ring thickness
 * comes from the inner-to-outer radius ratio. An optional background colour is drawn as a full
 * circle first, so any share the data does not cover shows through. Setters store their value and
 * call invalidate; render recomputes the geometry from the current size and padding on each draw.
 */
package com.galbeza.zhihuioa.view.statistics.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galbeza.zhihuioa.base.BaseView;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;

/**
 * 环形统计图：每个 PieData 按占比画一段圆弧（从 12 点方向顺时针），中间留空写说明文字。
 * <ul>
 * <li>setInnerRadius：内圆半径与外圆半径之比，0.7 表示环宽为半径的 30%</li>
 * <li>setArc：环的底色，数据不足一整圈时露出来</li>
 * <li>setCenterText：中心文字，可用 \n 分行；setSecondCenterText：第二段（如百分比），字号单独设</li>
 * </ul>
 */
public class CircleChartStatisticsView extends BaseView {

    private List<PieData> chartData = new LinkedList<>();
    /**
     * The default of 0.7 draws a ring 30% of the radius thick.
     */
    private float innerRadius = 0.7f;
    /**
     * Transparent means no background ring is drawn at all.
     */
    private int arcColor = Color.TRANSPARENT;

    private String centerText = "";
    /**
     * Defaults to 13dp in initView; the second text starts at the same size.
     */
    private float centerTextSize;
    private String secondCenterText = "";
    private float secondCenterTextSize;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleChartStatisticsView(Context context) {
        super(context);
        initView();
    }

    public CircleChartStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleChartStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        // Centre alignment lets drawText take the circle's x as the text's midpoint.
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextSize = DensityUtil.dip2px(getContext(), 13);
        secondCenterTextSize = centerTextSize;
    }

    public void setData(List<PieData> data) {
        chartData = data != null ? data : new LinkedList<PieData>();
        invalidate();
    }

    /**
     * @param ratio 内圆半径 / 外圆半径，取 0~1
     */
    public void setInnerRadius(float ratio) {
        // Clamped to 0..1, so a ratio of 1.5 becomes 1 and a negative one becomes 0 (a filled
        // disc).
        innerRadius = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    /**
     * 环的底色
     */
    public void setArc(int color) {
        arcColor = color;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    /**
     * @param size 字号（px）
     */
    public void setCenterTextSize(int size) {
        centerTextSize = size;
        invalidate();
    }

    /**
     * @param text 第二段中心文字，画在 setCenterText 的下面
     * @param size 字号（px）
     */
    public void setSecondCenterText(String text, int size) {
        secondCenterText = text != null ? text : "";
        secondCenterTextSize = size;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时取 180dp 高，不占满整屏
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 180), heightMeasureSpec));
    }

    @Override
    public void render(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller side of the padded area, so a wide view still draws a circle.
        float radius = Math.min(width, height) / 2;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        // Example: radius 100 and ratio 0.7 give a 30px ring. A ratio of 1 would give 0, which is
        // replaced by a 1px ring so the arcs stay visible.
        float ringWidth = radius * (1 - innerRadius);
        if (ringWidth <= 0) {
            ringWidth = 1;
        }
        // 描边以线中心为准，向内缩半个环宽
        float r = radius - ringWidth / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(ringWidth);

        // The background is drawn first so the data arcs paint over it.
        if (arcColor != Color.TRANSPARENT) {
            arcPaint.setColor(arcColor);
            canvas.drawArc(oval, 0, 360, false, arcPaint);
        }

        double total = 0;
        for (PieData pieData : chartData) {
            // Negative percentages count as 0 here and are skipped below.
            total += Math.max(0, pieData.getPercentage());
        }
        // 占比之和不足 100 时按 100 算，剩下的露出底色；超过 100 时按比例压缩到一整圈
        double full = Math.max(100d, total);
        // Android angles start at 3 o'clock and run clockwise, so -90 begins at 12 o'clock.
        float startAngle = -90f;
        for (PieData pieData : chartData) {
            double value = Math.max(0, pieData.getPercentage());
            if (value == 0) {
                continue;
            }
            // Example: totals of 60 give full=100, so a 30 slice sweeps 108 degrees and 144
            // degrees remain background. With a total of 150, the same slice sweeps 72 degrees.
            float sweep = (float) (value / full * 360d);
            arcPaint.setColor(pieData.getSliceColor());
            canvas.drawArc(oval, startAngle, sweep, false, arcPaint);
            startAngle += sweep;
        }

        drawCenterText(canvas, cx, cy);
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        String[] lines = centerText.length() > 0 ? centerText.split("\n") : new String[0];
        boolean hasSecond = secondCenterText.length() > 0;
        float lineGap = 6;
        // Each main line takes its size plus a 6px gap, and the second text adds only its size.
        // With no second text the trailing gap is removed: 2 lines at 13px give 2*19-6=32, so
        // drawing starts 16px above centre.
        float totalHeight = lines.length * (centerTextSize + lineGap) + (hasSecond ? secondCenterTextSize : 0);
        if (!hasSecond && lines.length > 0) {
            totalHeight -= lineGap;
        }
        float y = cy - totalHeight / 2;

        textPaint.setTextSize(centerTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (String line : lines) {
            // Converts the line's top to a baseline by scaling the font's ascent to the given
            // size, so each line fills a box exactly centerTextSize tall.
            canvas.drawText(line, cx, y - fm.ascent * centerTextSize / (fm.descent - fm.ascent), textPaint);
            y += centerTextSize + lineGap;
        }
        if (hasSecond) {
            textPaint.setTextSize(secondCenterTextSize);
            fm = textPaint.getFontMetrics();
            // The font metrics are re-read after the size change; the second text sits below the
            // last main line.
            canvas.drawText(secondCenterText, cx, y - fm.ascent * secondCenterTextSize / (fm.descent - fm.ascent), textPaint);
        }
    }
}
