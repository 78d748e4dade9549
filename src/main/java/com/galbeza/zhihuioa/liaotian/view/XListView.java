/*
 * Builds its pull header and footer in code and drives the header's visible height from touch
 * moves. On release at the top, a header pulled past its full content height sets mPullRefreshing
 * and calls the listener, and the Scroller, stepped in computeScroll, animates the height back.
 * stopRefresh must be called afterwards to clear the refreshing flag and collapse the header. The
 * hint text and progress bar follow mHeaderState, which setHeaderState keeps in step with the pull
 * distance.
 */
package com.galbeza.zhihuioa.liaotian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 聊天记录列表：在顶部下拉出现“下拉加载更多消息”头部，拉过头部高度松手后回调
 * IXListViewRefreshListener.onRefresh() 加载更早的消息，调用 stopRefresh() 后头部收起。
 * <p>
 * 底部的“上拉”提示条由 setPullLoadEnable1 控制显示，聊天页面不用上拉，默认隐藏。
 */
public class XListView extends ListView {

    /**
     * Header display states: normal hint, release-to-load hint, and loading with the progress bar
     * shown.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * 头部回弹时长
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * 手指移动距离与头部拉开距离之比，拉起来有阻尼感
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * The value -1 means no previous touch Y is known; it is reset after each gesture ends.
     */
    private float mLastY = -1;
    /**
     * Animates the header height rather than scrolling the list; computeScroll reads its current Y
     * as the height.
     */
    private Scroller mScroller;
    private IXListViewRefreshListener mListViewListener;

    /**
     * 头部外层，高度随下拉变化
     */
    private LinearLayout mHeaderContainer;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    /**
     * 头部内容的完整高度，拉过这个高度松手才刷新
     */
    private int mHeaderViewHeight;
    /**
     * Starts at -1 so the first setHeaderState(STATE_NORMAL) is not skipped by the equality check.
     */
    private int mHeaderState = -1;
    private boolean mEnablePullRefresh = false;
    /**
     * True from the release that starts a load until stopRefresh.
     */
    private boolean mPullRefreshing = false;

    private View mFooterContent;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Full header content height, e.g. 100 px at density 2.
        mHeaderViewHeight = dp(50);

        // 头部：外层 LinearLayout 包一个高度可变的容器，容器底部是固定高度的“进度 + 提示”
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        // The container starts at height 0, so the header is hidden until pulled.
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        headerContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderHint = createHint(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = dp(8);
        headerContent.addView(mHeaderHint, hintParams);
        // The content keeps a fixed height while the container grows; Gravity.BOTTOM places it
        // against the container's bottom edge.
        mHeaderContainer.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeaderViewHeight));
        // Added as not selectable, so tapping the header does not select a list item.
        addHeaderView(header, null, false);
        setHeaderState(STATE_NORMAL);

        // 底部：内容隐藏时外层高度为 0
        LinearLayout footer = new LinearLayout(context);
        TextView footerHint = createHint(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setText("上拉加载更多");
        mFooterContent = footerHint;
        // With its only child gone, the footer wrapper takes no height.
        mFooterContent.setVisibility(View.GONE);
        footer.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        addFooterView(footer, null, false);
    }

    /**
     * 打开下拉刷新并设置回调；传 null 关闭下拉刷新
     */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mListViewListener = listener;
        mEnablePullRefresh = listener != null;
        // Disabling hides the header at once unless a load is still showing; stopRefresh collapses
        // it later.
        if (!mEnablePullRefresh && !mPullRefreshing) {
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * 底部“上拉”提示条是否显示
     */
    public void setPullLoadEnable1(boolean enable) {
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Does nothing when no load is running, so an extra call is harmless.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fills in the last Y when a gesture reaches here without a DOWN event, so the first move
        // does not measure from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes the header only while the list is at its top; once the header is partly
                // open, upward moves shrink it too.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // Divides by 1.8 for resistance, e.g. a 90 px finger move opens the header by
                    // 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, such as UP or CANCEL, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A load starts only if the header was pulled past its full content height and
                    // no load is running.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Runs on every release at the top, so the header either snaps to its full
                    // height during a load or collapses.
                    resetHeaderHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame sets the header height to the Scroller's current
        // value and schedules the next frame.
        if (mScroller.computeScrollOffset()) {
            setHeaderVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private void updateHeaderHeight(float delta) {
        // The sum is clamped at 0 by setHeaderVisibleHeight, so pushing up cannot make the height
        // negative.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // During a load the state stays REFRESHING; otherwise it switches between READY and
            // NORMAL at the threshold.
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned at the top while the header grows.
        setSelection(0);
    }

    /**
     * 松手后头部回弹：刷新中停在头部高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // A closed header needs no animation.
        if (height == 0) {
            return;
        }
        // A running load with the header at or below its full height stays where it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Example: with a 100 px header and the pull released at 120 px during a load, the height
        // animates from 120 by -20 to 100; without a load it animates to 0.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // invalidate makes the view call computeScroll, which steps the animation.
        invalidate();
    }

    private int getHeaderVisibleHeight() {
        // The visible height is held only in the container's layout params.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Negative heights are clamped to 0.
        params.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        // Repeating the current state is skipped, so moves inside one range do not reset the hint
        // text each time.
        if (state == mHeaderState) {
            return;
        }
        mHeaderState = state;
        switch (state) {
            case STATE_READY:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderHint.setText("松开加载更多消息");
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderHint.setText("正在加载...");
                break;
            default:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderHint.setText("下拉加载更多消息");
                break;
        }
    }

    private TextView createHint(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    private int dp(float value) {
        // The result is truncated, e.g. 13 dp at density 1.5 gives 19 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
