/*
 * ImageView that owns a PhotoViewAttacher from construction and tells the current attacher to
 * reset whenever its image changes. The attacher registers itself through setAttacher, so
 * mAttacher always points to the latest attacher created for this view.
 */
package com.galbeza.zhihuioa.liaotian.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：自带一个 PhotoViewAttacher（双指缩放、双击放大、拖动、单击回调），
 * 换图片或尺寸变化时自动按 fitCenter 重新放置。
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The return value is not kept here because the attacher's constructor calls setAttacher
        // itself.
        new PhotoViewAttacher(this);
    }

    /**
     * 当前生效的 Attacher（外部 new PhotoViewAttacher(photoView) 后就是那一个）
     */
    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    /**
     * Package-private, so only PhotoViewAttacher in this package can swap the active attacher.
     */
    void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        // Goes to whichever attacher is current; a listener set before a newer attacher replaces
        // it is cleared by that attacher's cleanup.
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // mAttacher is still null while super() runs, for example when the ImageView constructor
        // applies a src image, so this check avoids a crash; each later image change calls update,
        // which resets the zoom.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
