/*
 * A SeekBar whose touch handling can be switched off, leaving progress changeable only from code.
 */
package com.galbeza.zhihuioa.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 可以禁止拖动的进度条：setTouch(false) 后只显示进度，手指拖动不改变进度。
 */
public class SeekBarDrag extends SeekBar {

    /**
     * 是否允许拖动
     */
    private boolean isTouch = true;

    public SeekBarDrag(Context context) {
        super(context);
    }

    public SeekBarDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarDrag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read on each touch event, so a change applies from the next event; the default allows
     * dragging.
     */
    public void setTouch(boolean touch) {
        this.isTouch = touch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so neither the bar nor its parent reacts to it.
        if (!isTouch) {
            // 吃掉事件但不拖动
            return true;
        }
        return super.onTouchEvent(event);
    }
}
