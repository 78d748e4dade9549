/*
 * Wraps both touch entry points of ViewPager so that an IllegalArgumentException from multi-touch
 * handling drops that single event instead of crashing the view.
 */
package com.galbeza.zhihuioa.liaotian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览用的 ViewPager。页面里的 PhotoView 双指缩放时，ViewPager 处理多点触摸可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉这个异常，本次事件不处理。
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unhandled, and the pager does not move for it.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture with the child view, such as the zoomed image.
            return false;
        }
    }
}
