/*
 * Turns the touch stream on an ImageView into image zoom and pan by keeping three matrices. The
 * base matrix fits the drawable into the view; the supplementary matrix holds gesture zoom and
 * pan; the draw matrix is their product, applied after every change. onTouch feeds each event to a
 * ScaleGestureDetector and a GestureDetector, whose callbacks change the supplementary matrix.
 * checkAndDisplayMatrix then corrects the position and pushes the result to the view. update and
 * onLayoutChange rebuild the base matrix and reset the zoom.
 */
package com.galbeza.zhihuioa.liaotian.photoview;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上手势缩放：双指缩放、双击放大（1 → 1.75 → 3 → 1 倍）、放大后拖动、单击、长按。
 * <p>
 * 图片先按 fitCenter 放进控件（基础矩阵），手势只改附加矩阵，两者相乘后设置给 ImageView。
 * 放大后拖到图片左右边缘时把事件交还给外层（ViewPager 翻页）。
 * 一个 PhotoView 同时只有一个 Attacher 生效，新建的会替换旧的。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * The scales are relative to the fitted image, since getScale reads only the supplementary
     * matrix.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    /**
     * The matrices and the rect are reused across calls, so the values that getDrawMatrix and
     * getDisplayRect return are overwritten by the next call.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The old attacher is cleaned up before this one registers, so the view's layout listener
        // list keeps only the newest attacher.
        if (imageView instanceof PhotoView) {
            PhotoViewAttacher old = ((PhotoView) imageView).getAttacher();
            if (old != null) {
                old.cleanup();
            }
            ((PhotoView) imageView).setAttacher(this);
        }
        // MATRIX scale type makes the ImageView use setImageMatrix instead of its own scaling.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A bad factor is skipped, but true is still returned so the detector keeps
                // tracking the gesture.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // At 3x only shrinking goes through, and at 1x only growing.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // 不超出上下限
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float applied = target / scale;
                    mSuppMatrix.postScale(applied, applied, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the GestureDetector to report the scroll,
                // tap and double-tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers are scaling, their movement is left to the scale detector so
                // the image does not also pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // 已经到左右边缘还往外拖，让外层接手
                ViewParent parent = mImageView.getParent();
                RectF rect = getDisplayRect();
                if (parent != null && rect != null) {
                    // A 1px tolerance counts the image as touching the edge despite float
                    // rounding.
                    boolean atLeft = rect.left >= -1 && distanceX < 0;
                    boolean atRight = rect.right <= mImageView.getWidth() + 1 && distanceX > 0;
                    if ((atLeft || atRight) && Math.abs(distanceX) > Math.abs(distanceY)) {
                        // Undoes the hold set in onTouch on ACTION_DOWN so the parent can take
                        // over a mainly horizontal drag past the edge.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps through the scale range: below 1.75 goes to 1.75, below 3 goes to 3, and 3
                // returns to 1.
                float scale = getScale();
                float target;
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                // setScale replaces the supplementary matrix, dropping any pan, and the bounds
                // check then repositions the image.
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // The tap is converted to a fraction of the displayed image; a tap at x
                        // 540 on an image spanning 0 to 1080 gives 0.5.
                        float xResult = (e.getX() - rect.left) / rect.width();
                        float yResult = (e.getY() - rect.top) / rect.height();
                        mPhotoTapListener.onPhotoTap(mImageView, xResult, yResult);
                        return true;
                    }
                }
                // Reached only when there is no photo listener or the tap fell outside the image,
                // so one tap never fires both listeners.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });

        // Sets the initial base matrix for whatever drawable and size the view already has.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * 当前缩放倍数（相对 fitCenter）
     */
    public float getScale() {
        // Reads the horizontal scale of the supplementary matrix only, so 1 means fitted.
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /**
     * 图片或控件尺寸变了：重新按 fitCenter 放置，缩放复位
     */
    public void update() {
        // Any zoom and pan are dropped, so a new image always starts fitted.
        mSuppMatrix.reset();
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = viewWidth();
        int viewHeight = viewHeight();
        mBaseMatrix.reset();
        // Before layout the view size is 0, or without a drawable, the base stays identity;
        // onLayoutChange calls update again once the size is known.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            // The smaller ratio wins; a 2000x1000 drawable in a 1080x1920 area scales by 0.54 and
            // is moved down (1920-540)/2 = 690px.
            float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                    (viewHeight - drawableHeight * scale) / 2f);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mImageView.getDrawable() == null) {
            // Without a drawable the event is not consumed, so it passes on to other handlers.
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Stops the parent, such as a ViewPager, from stealing the gesture at its
                    // start; onScroll releases this hold at the image edges.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If a gesture ends below fitted size, the image snaps back to 1x around its own
                // centre.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        setScale(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
            default:
                break;
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Every event is consumed once a drawable is present, so both detectors see the whole
        // gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only to size changes; a move that keeps the width and height leaves the zoom
        // alone.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * 被新的 Attacher 替换时解除监听
     */
    void cleanup() {
        // The touch listener is not removed here because the new attacher's constructor replaces
        // it with setOnTouchListener.
        mImageView.removeOnLayoutChangeListener(this);
        mPhotoTapListener = null;
        mViewTapListener = null;
        mLongClickListener = null;
    }

    private void setScale(float scale, float focalX, float focalY) {
        mSuppMatrix.setScale(scale, scale, focalX, focalY);
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * 图片当前在控件里的位置，没有图片时为 null
     */
    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the draw matrix to get the on-screen
        // rectangle.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        // The correction must come before display so a frame never shows the image off-centre or
        // with a gap.
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留白边
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        int viewHeight = viewHeight();
        int viewWidth = viewWidth();
        float deltaX = 0;
        float deltaY = 0;
        // A side no larger than the view is centred; a larger side is shifted so no gap shows at
        // either end.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (width <= viewWidth) {
            // For example, a 540-wide image at left 100 in a 1080-wide view moves by (1080-540)/2
            // - 100 = 170, so its left edge ends at 270.
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private int viewWidth() {
        // Subtracts the padding; this is 0 or less before layout.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int viewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    public interface OnPhotoTapListener {
        /**
         * 点在图片上
         *
         * @param x 点击位置在图片宽度上的比例（0~1）
         * @param y 点击位置在图片高度上的比例（0~1）
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        /**
         * 点在控件上（图片以外的黑边也算）
         *
         * @param x 点击位置在控件里的横坐标
         * @param y 点击位置在控件里的纵坐标
         */
        void onViewTap(View view, float x, float y);
    }
}
