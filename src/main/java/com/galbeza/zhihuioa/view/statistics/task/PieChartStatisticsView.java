/*
 * Draws a pie chart with the XCL-Charts PieChart and animates it by revealing one slice at a time
 * on a background thread. setChartData swaps the data list and starts that thread. Each step
 * builds a partial dataset of the first j+1 slices plus a filler slice covering the rest of 100
 * percent, sets it on the chart and posts a redraw. The dataset swaps in setChartData and in the
 * animation, and render, all hold the chart's monitor, so a draw and a swap cannot overlap.
 * triggerClick acts only once the chart reports item clicks as active, and this class turns them
 * on at the final animation step together with the click focus and a bottom-centred legend.
 */
package com.galbeza.zhihuioa.view.statistics.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galbeza.zhihuioa.base.BaseView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

public class PieChartStatisticsView extends BaseView implements Runnable {

    /**
     * Shared between the UI thread (render, touch) and the animation thread; its monitor is the
     * lock for dataset swaps and draws.
     */
    private PieChart chart = new PieChart();

    /**
     * The full slice list; setChartData replaces the reference, and a running animation compares
     * against it to notice it has been superseded.
     */
    private LinkedList<PieData> chartData = new LinkedList<>();
    //Tooltip显示画笔
    Paint mPaintToolTip = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartStatisticsView(Context context) {
        super(context);
        initView();
    }

    public PieChartStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PieChartStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each call starts a new animation thread, and an older thread still running sees at its next
     * locked step that chartData changed and returns, so only the newest list finishes animating.
     * The full data is set right away, so a draw during the first 150 ms sleep shows the whole
     * pie.
     */
    public void setChartData(LinkedList<PieData> data){
        chartData = data;
        synchronized (chart) {
            chart.setDataSource(chartData);
        }
        new Thread(this).start();
    }

    public void setTitle(String title){
        chart.setTitle(title);
    }

    /**
     * Called from every constructor: styles the chart once, then hands this view and the chart to
     * bindTouch from BaseView.
     */
    private void initView() {
        chartRender();
        bindTouch(this,chart);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart draws into the view's current pixel size, so the range is refreshed on every
        // resize.
        chart.setChartRange(w,h);
    }

    private void chartRender() {
        try {
            // Left, top, right, bottom padding in pixels, converted from dp so the margins scale
            // with density; for example 60 dp at density 2.0 gives about 120 px.
            int[] ltrb = new int[4];

                //标签显示:(全部，只有百分le来比或只有标签或者都不显示)
                chart.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);
                //标签连接线样式
                chart.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);
                chart.getLabelBrokenLine().setBrokenLine(0.f);
                //对应值的字体
                chart.getLabelPaint().setTextSize(40);
                //标签颜色同步饼状图的数据颜色
                chart.syncLabelColor();
                //标签连接线设置同饼状图颜色保持一致
                chart.syncLabelPointColor();
                //图例设置
                chart.getPlotLegend().getPaint().setTextSize(40);


                ltrb[0] = DensityUtil.dip2px(getContext(), 60);  //距离左边的位置
                ltrb[1] = DensityUtil.dip2px(getContext(), 70); //距离顶部的位置
                ltrb[2] = DensityUtil.dip2px(getContext(), 60); //距离右边的位置
                ltrb[3] = DensityUtil.dip2px(getContext(), 70); //距离底边的位置
                chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

            // Attaches the initial empty list so the chart has a source before any setChartData
            // call.
            chart.setDataSource(chartData);
            chart.setTitleVerticalAlign(XEnum.VerticalAlign.TOP);
            chart.setTitleAlign(XEnum.HorizontalAlign.LEFT);
            chart.hideGradient();
            chart.disablePanMode();
        } catch (Exception e) {
        }
    }

    /**
     * Appends five fixed sample slices whose values sum to 100 (15+5+35+15+30) to the current
     * list; it does not start the animation thread.
     */
    public void chartDataSet(){

        PieData chartPieData = new PieData("", "", 15d, Color.rgb(77, 83, 97));
        chartPieData.setCustLabelStyle(XEnum.SliceLabelStyle.INSIDE, Color.WHITE);
        chartData.add(chartPieData);

        chartData.add(new PieData("", "", 5d, Color.rgb(75, 132, 1)));

        PieData chartPieData2 = new PieData("", "", 35d, Color.rgb(180, 205, 230));
        chartPieData2.setItemLabelRotateAngle(45f);
        chartData.add(chartPieData2);

        PieData chartPieData3 = new PieData("", "", 15d, Color.rgb(148, 159, 181));
        chartPieData3.setCustLabelStyle(XEnum.SliceLabelStyle.INSIDE, Color.BLACK);
        chartData.add(chartPieData3);

        PieData chartPieData4 = new PieData("", "", 30d, Color.rgb(253, 180, 90), true);
        chartPieData4.setCustLabelStyle(XEnum.SliceLabelStyle.OUTSIDE, Color.rgb(253, 180, 90));
        chartData.add(chartPieData4);
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // Locked so the animation thread cannot swap the dataset in the middle of a draw.
            synchronized (chart) {
                chart.render(canvas);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //触发相应的点击位置
        if(event.getAction()  == android.view.MotionEvent.ACTION_UP){
            triggerClick(event.getX(),event.getY());
        }
        return true;
    }

    //触发相应的点击位置
    private void triggerClick(float x, float y) {

        // Ignored until the final animation step has activated item clicks.
        if(!chart.getListenItemClickStatus()) return;

        ArcPosition record = chart.getPositionRecord(x,y);

        // Drops a miss and any data ID that would index past the end of chartData, the list it is
        // looked up in.
        if(null == record || record.getDataID() >= chartData.size()) return;

        PieData pData = chartData.get(record.getDataID());


    }

    @Override
    public void run() {
        try {
            chartAnimation();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    private void chartAnimation() {
        try {

            // Reference to the list this run animates, compared under the lock later to detect
            // replacement.
            LinkedList<PieData> data = chartData;
            int m = data.size();
            for (int j = 0; j < m; j++) {
                // 150 ms per slice, so five slices take about 750 ms to appear fully.
                Thread.sleep(150);
                ArrayList<PieData> newDataSet = new ArrayList<PieData>();
                float sumpec = 0;
                for (int i = 0; i <= j; i++) {

                    newDataSet.add(data.get(i));
                    sumpec = (float) MathHelper.getInstance().add(sumpec, data.get(i).getPercentage());
                }
                // The filler takes the rest up to 100 percent with alpha 1 out of 255, so the pie
                // stays a full circle while unrevealed slices are nearly invisible; with 15 and 5
                // revealed, the filler is 80.
                newDataSet.add(new PieData("", "", MathHelper.getInstance().sub(100, sumpec),
                        Color.argb(1, 0, 0, 0)));

                synchronized (chart) {
                // A newer setChartData call replaced the list, so this run stops without touching
                // the chart and leaves it to the newer thread.
                if (data != chartData) {
                    return;
                }
                chart.setDataSource(newDataSet);

                // Last step: the whole list is shown, so clicks and the legend are enabled now.
                if (m - 1 == j) {
                    //设置可以点击
                    chart.ActiveListenItemClick();

                    chart.showClikedFocus();
                    chart.disablePanMode();


                    PlotLegend legend = chart.getPlotLegend();
                    legend.show();
                    legend.setHorizontalAlign(XEnum.HorizontalAlign.CENTER); //水平居中显示
                    legend.setVerticalAlign(XEnum.VerticalAlign.BOTTOM); //垂直
                    legend.showBox();
                }
                }

                // Outside the lock; posts a redraw from this worker thread.
                postInvalidate();
            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

}
