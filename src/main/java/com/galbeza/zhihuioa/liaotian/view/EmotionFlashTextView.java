/*
 * On every setText, turns plain text into flash-emoji display text through
 * EmojiParser.parseFlashText, leaving empty text and Spanned input untouched.
 */
package com.galbeza.zhihuioa.liaotian.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;

/**
 * 显示闪图表情消息（消息类型 7）的 TextView：setText 时把 "[开心微]" 这类标记换成
 * EmojiHandler.flashMap 表里的表情图片。已经是带格式的文字（Spanned）原样显示。
 */
public class EmotionFlashTextView extends TextView {

    public EmotionFlashTextView(Context context) {
        super(context);
    }

    public EmotionFlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionFlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Spanned input is not parsed again, so parsed output set back into the view, or
        // formatting made by the caller, stays as it is.
        if (TextUtils.isEmpty(text) || text instanceof Spanned) {
            super.setText(text, type);
        } else {
            super.setText(EmojiParser.parseFlashText(getContext(), text.toString(), false), type);
        }
    }
}
