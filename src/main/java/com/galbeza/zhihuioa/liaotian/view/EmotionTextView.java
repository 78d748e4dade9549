/*
 * On every setText, turns plain text into emoji display text through EmojiParser.parseText,
 * leaving empty text and Spanned input untouched.
 */
package com.galbeza.zhihuioa.liaotian.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;

/**
 * 显示聊天文字的 TextView：setText 时把 "[微笑]" 这类表情标记换成表情图片（EmojiHandler.faceMap 表），
 * 换行保留。已经是带格式的文字（Spanned）原样显示。
 */
public class EmotionTextView extends TextView {

    public EmotionTextView(Context context) {
        super(context);
    }

    public EmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Spanned input is not parsed again, so parsed output set back into the view, or
        // formatting made by the caller, stays as it is.
        if (TextUtils.isEmpty(text) || text instanceof Spanned) {
            super.setText(text, type);
        } else {
            super.setText(EmojiParser.parseText(getContext(), text.toString(), false), type);
        }
    }
}
