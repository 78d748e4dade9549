/*
 * Turns chat text into a styled CharSequence with inline emoji images. Newlines become br tags,
 * spaces can become non-breaking entities, and EmojiHandler swaps tags for img elements.
 * Html.fromHtml then renders the result with an image getter that finds each src by reflection as
 * an R.drawable field. parseText uses the face table and converts every newline, while
 * parseFlashText uses the flash table and converts only double newlines. zoomDrawable and
 * drawableToBitmap are helpers that rasterize a drawable and rescale it.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.galbeza.zhihuioa.R;

//表情拓展类
public class EmojiParser {
    /**
     * 根据表情名字返回表情图片的id，找不到时返回0
     */
    public static int getResourceId(String imgName) {
        // R.drawable fields are static ints, so get(null) reads the value, which is turned into
        // text and parsed back. Any failure, such as no field by that name or a null name, is
        // swallowed and leaves res at 0.
        int res = 0;
        try {
            res = Integer.parseInt(R.drawable.class.getField(imgName).get(null).toString());
        } catch (Exception e) {
        }
        return res;
    }
    /**
     * 解析方文字成表情
     */
    public static CharSequence parseText(final Context context, String ss,boolean isSendAsMoreTextMsg) {
        // Null and empty input both return an empty string before any HTML handling.
        if (TextUtils.isEmpty(ss)) {
            return "";
        }
        // Newlines become br tags because Html.fromHtml treats raw newlines as plain whitespace.
        // Tags become img elements after the space pass below.
        ss = ss.replace("\n\n", "<br><br>").replace("\n", "<br>");
        // 把空格换成不间断空格，保留连续空格
        if(isSendAsMoreTextMsg) {
            // At the first space it meets, replace swaps every space in ss at once, and the loop
            // keeps reading the new, longer string; "&nbsp;" contains no space, so later indices
            // find none. For example, "a  b" becomes "a&nbsp;&nbsp;b".
            String flag;
            for (int i = 0; i < ss.length(); i++) {
                if (i == ss.length() - 1) {
                    flag = ss.substring(i, ss.length());
                } else {
                    flag = ss.substring(i, i + 1);
                }
                if (flag.equals(" ")) ss = ss.replace(flag, "&nbsp;");
            }
        }
        // format has to run after the space pass because its "<img src='...'/>" output contains a
        // space; converted to &nbsp;, that space would stop the markup being read as an img tag.
        // The getter draws each resolved image at half its intrinsic size, so 96x96 shows as
        // 48x48. There is no tag handler.
        return Html.fromHtml(EmojiHandler.format(ss.toString()).toString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (EmojiParser.getResourceId(source) != 0) {
                    Drawable drawable = context.getResources().getDrawable(EmojiParser.getResourceId(source));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);

                    return drawable;
                }else {
                    return null;
                }
            }
        }, null);
    }
    public static CharSequence parseFlashText(final Context context,String ss,boolean isSendAsMoreTextMsg) {
        if (TextUtils.isEmpty(ss)) {
            return "";
        }

        // Only pairs of newlines become breaks here; a single newline stays in the text unchanged.
        ss = ss.replace("\n\n", "<br><br>");
        // 把空格换成不间断空格，保留连续空格
        if(isSendAsMoreTextMsg) {
            String flag;
            for (int i = 0; i < ss.length(); i++) {
                if (i == ss.length() - 1) {
                    flag = ss.substring(i, ss.length());
                } else {
                    flag = ss.substring(i, i + 1);
                }
                if (flag.equals(" ")) ss = ss.replace(flag, "&nbsp;");
            }
        }
        return Html.fromHtml(EmojiHandler.formatFlash(ss.toString()).toString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (EmojiParser.getResourceId(source) == 0) {
                    return null;
                }

                Drawable drawable = context.getResources().getDrawable(EmojiParser.getResourceId(source));

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);

                return drawable;
            }
        }, null);
    }

    /**
     * Scales x and y by separate factors, so the aspect ratio is not kept: a 40x40 drawable zoomed
     * to 20x30 uses sx 0.5 and sy 0.75. A drawable with no intrinsic size makes bitmap creation
     * fail in drawableToBitmap.
     */
    public static Drawable zoomDrawable(Context context,Drawable drawable, int width, int height) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        float sx = ((float) width / drawableWidth); // 计算缩放比例
        float sy = ((float) height / drawableHeight); // 计算缩放比例
        matrix.postScale(sx, sy); // 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, drawableWidth, drawableHeight, matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(context.getResources(), newbmp); // 把bitmap转换成drawable并返回
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth(); // 取drawable的宽
        int height = drawable.getIntrinsicHeight(); // 取drawable的长
        // Non-opaque drawables get ARGB_8888 so their transparency is kept; opaque ones use
        // RGB_565, which takes half the bytes per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
        // Sets the bounds to the full intrinsic size so the whole image fills the bitmap; the
        // caller's drawable keeps these bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); // 执行转换操作
        return bitmap; // 返回bitmap
    }





}
