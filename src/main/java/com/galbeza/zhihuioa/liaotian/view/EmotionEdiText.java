/*
 * Overrides setText so that known bracket tags get an ImageSpan over their own characters, while
 * the text itself keeps the tag. Each tag is looked up first in the face table and then in the
 * flash table; tags found in neither stay as plain text.
 */
package com.galbeza.zhihuioa.liaotian.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galbeza.zhihuioa.liaotian.tools.EmojiHandler;
import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天输入框：setText 的文字里若有 "[微笑]" 这类表情标记，标记处显示表情图片，文字内容仍是标记本身，
 * getText().toString() 取到的就是要发送的文字。表情面板插入的表情由页面自己插入 ImageSpan。
 */
public class EmotionEdiText extends EditText {

    /**
     * Matches one bracketed run with no brackets inside, so in "a[[微笑]b" only "[微笑]" matches.
     */
    private static final Pattern EMOTION_TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    public EmotionEdiText(Context context) {
        super(context);
    }

    public EmotionEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text without '[' cannot hold a tag, so it is set without parsing.
        if (TextUtils.isEmpty(text) || text.toString().indexOf('[') < 0) {
            super.setText(text, type);
            return;
        }
        super.setText(toEmotionText(text), type);
    }

    /**
     * 把已知的表情标记换成同样文字上的 ImageSpan，未知的标记保持文字
     */
    private CharSequence toEmotionText(CharSequence text) {
        // The builder keeps the original characters and the spans are laid over the tags, so
        // getText still returns the tag text.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = EMOTION_TAG.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group();
            String resName = EmojiHandler.getImgResName(tag).toString();
            // When the face lookup returns the tag unchanged, the tag is taken as absent from that
            // table and the flash table is tried.
            if (resName.equals(tag)) {
                resName = EmojiHandler.getFlashImgResName(tag).toString();
            }
            int resId = EmojiParser.getResourceId(resName);
            // A resource id of 0 means no drawable was found, so the tag stays as plain text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = getResources().getDrawable(resId);
            // 与聊天列表里一样按原图一半大小显示
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right next to the tag outside the image
            // span.
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
