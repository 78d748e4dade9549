package com.galbeza.zhihuioa.liaotian.tools;

import com.galbeza.zhihuioa.liaotian.entity.Emotion;

/**
 * Description: emotion接口
 */

public interface OnFaceItemClikListener {
    /**
     * 点击表情
     */
    void onFaceItemClik(Emotion emotion);
    /**
     * 点击闪图表情
     */
    void onFaceFlashItemClik(Emotion emotion);

    /**
     * 删除
     */
    void onFaceItemDelete();
}
