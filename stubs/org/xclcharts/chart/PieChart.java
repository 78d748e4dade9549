/*
 * Stand-in for the chart library's pie chart (org.xclcharts.chart.PieChart), which is published on
 * no registry. Written from the project's calls: it holds the slices and settings the code sets,
 * draws the slices (clockwise from the top, each percentage of the full circle) with their labels
 * and the title, and tells which slice lies under a point once item clicks are on. The legend and
 * label-line settings are kept but not drawn.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.LabelBrokenLine;
import org.xclcharts.renderer.plot.PlotLegend;

import java.util.ArrayList;
import java.util.List;

public class PieChart {

    private List<PieData> dataSource = new ArrayList<>();
    private String title;
    private float width, height;
    private float padLeft, padTop, padRight, padBottom;
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;
    private XEnum.HorizontalAlign titleAlign = XEnum.HorizontalAlign.CENTER;
    private XEnum.VerticalAlign titleVerticalAlign = XEnum.VerticalAlign.TOP;
    private final LabelBrokenLine labelBrokenLine = new LabelBrokenLine();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotLegend plotLegend = new PlotLegend();
    private boolean syncLabelColor;
    private boolean syncLabelPointColor;
    private boolean gradient = true;
    private boolean panMode = true;
    private boolean listenItemClick;
    private boolean clickedFocus;

    public void setDataSource(List<PieData> data) {
        this.dataSource = data == null ? new ArrayList<PieData>() : data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Size of the whole chart, in pixels. */
    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Space between the chart's edges and the pie. */
    public void setPadding(float left, float top, float right, float bottom) {
        this.padLeft = left;
        this.padTop = top;
        this.padRight = right;
        this.padBottom = bottom;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        this.labelStyle = style;
    }

    public LabelBrokenLine getLabelBrokenLine() {
        return labelBrokenLine;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    /** Labels take the colour of their slice. */
    public void syncLabelColor() {
        syncLabelColor = true;
    }

    /** Label lines take the colour of their slice. */
    public void syncLabelPointColor() {
        syncLabelPointColor = true;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public void setTitleAlign(XEnum.HorizontalAlign align) {
        this.titleAlign = align;
    }

    public void setTitleVerticalAlign(XEnum.VerticalAlign align) {
        this.titleVerticalAlign = align;
    }

    /** Slices are filled flat. */
    public void hideGradient() {
        // Nothing in this stub reads this flag, so slices are always filled flat, unlike the
        // library, whose slices are shaded with a gradient until this is called.
        gradient = false;
    }

    public void disablePanMode() {
        // Nothing in this stub reads this flag, and the stub never pans the pie, whereas the
        // library lets the chart be dragged until pan mode is turned off.
        panMode = false;
    }

    /** From now on getPositionRecord answers. */
    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public boolean getListenItemClickStatus() {
        return listenItemClick;
    }

    /** A tapped slice is drawn pulled out. */
    public void showClikedFocus() {
        clickedFocus = true;
    }

    /** The slice under (x, y), or null when item clicks are off or no slice is there. */
    public ArcPosition getPositionRecord(float x, float y) {
        if (!listenItemClick) {
            return null;
        }
        float cx = centerX(), cy = centerY(), r = radius();
        double dx = x - cx, dy = y - cy;
        if (r <= 0 || Math.hypot(dx, dy) > r) {
            return null;
        }
        // Angle clockwise from the top, 0 to 360.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        double start = 0;
        List<PieData> data = dataSource;
        for (int i = 0; i < data.size(); i++) {
            double sweep = data.get(i).getPercentage() * 3.6;
            if (angle >= start && angle < start + sweep) {
                if (clickedFocus) {
                    for (int j = 0; j < data.size(); j++) {
                        data.get(j).selected = j == i;
                    }
                }
                return new ArcPosition(i);
            }
            start += sweep;
        }
        return null;
    }

    public void render(Canvas canvas) {
        float cx = centerX(), cy = centerY(), r = radius();
        if (r <= 0) {
            return;
        }
        drawTitle(canvas);
        float start = -90;
        List<PieData> data = new ArrayList<>(dataSource);
        for (PieData slice : data) {
            float sweep = (float) (slice.getPercentage() * 3.6);
            float mid = (float) Math.toRadians(start + sweep / 2);
            float off = slice.selected ? r * 0.08f : 0;
            float sx = cx + (float) Math.cos(mid) * off, sy = cy + (float) Math.sin(mid) * off;
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(slice.color);
            canvas.drawArc(new RectF(sx - r, sy - r, sx + r, sy + r), start, sweep, true, slicePaint);
            drawLabel(canvas, slice, sx, sy, r, mid);
            start += sweep;
        }
    }

    private void drawLabel(Canvas canvas, PieData slice, float cx, float cy, float r, float mid) {
        if (slice.label == null || slice.label.isEmpty()) {
            return;
        }
        XEnum.SliceLabelStyle style = slice.labelStyle != null ? slice.labelStyle : labelStyle;
        int color = slice.labelStyle != null ? slice.labelColor
                : (syncLabelColor ? slice.color : labelPaint.getColor());
        float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
        Paint paint = new Paint(labelPaint);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        float tx, ty;
        if (style == XEnum.SliceLabelStyle.INSIDE) {
            tx = cx + cos * r * 0.6f;
            ty = cy + sin * r * 0.6f;
        } else if (style == XEnum.SliceLabelStyle.OUTSIDE) {
            tx = cx + cos * r * 1.1f;
            ty = cy + sin * r * 1.1f;
        } else {
            float ex = cx + cos * r * 1.2f, ey = cy + sin * r * 1.2f;
            // The bend here is always a tenth of the radius; the length given through
            // getLabelBrokenLine().setBrokenLine is kept but never read, unlike the library, which
            // draws the bend at that length.
            float bx = ex + (cos >= 0 ? 1 : -1) * r * 0.1f;
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setColor(syncLabelPointColor ? slice.color : labelPaint.getColor());
            canvas.drawLine(cx + cos * r, cy + sin * r, ex, ey, line);
            if (bx != ex) {
                canvas.drawLine(ex, ey, bx, ey, line);
            }
            canvas.drawCircle(bx, ey, 4, line);
            paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            tx = bx + (cos >= 0 ? 6 : -6);
            ty = ey;
        }
        if (slice.labelRotateAngle != 0) {
            canvas.save();
            canvas.rotate(slice.labelRotateAngle, tx, ty);
            canvas.drawText(slice.label, tx, ty, paint);
            canvas.restore();
        } else {
            canvas.drawText(slice.label, tx, ty, paint);
        }
    }

    private void drawTitle(Canvas canvas) {
        if (title == null || title.isEmpty()) {
            return;
        }
        Paint paint = new Paint(labelPaint);
        paint.setColor(0xFF333333);
        paint.setTextAlign(titleAlign == XEnum.HorizontalAlign.LEFT ? Paint.Align.LEFT : Paint.Align.CENTER);
        float x = titleAlign == XEnum.HorizontalAlign.LEFT ? padLeft : width / 2;
        float y = titleVerticalAlign == XEnum.VerticalAlign.TOP
                ? Math.max(paint.getTextSize(), padTop / 2) : height - padBottom / 2;
        canvas.drawText(title, x, y, paint);
    }

    private float centerX() {
        return padLeft + (width - padLeft - padRight) / 2;
    }

    private float centerY() {
        return padTop + (height - padTop - padBottom) / 2;
    }

    private float radius() {
        return Math.min(width - padLeft - padRight, height - padTop - padBottom) / 2;
    }
}
