/*
 * Holds two insertion-ordered tables that map bracketed tags such as "[微笑]" to drawable resource
 * names, and rewrites text by replacing every occurrence of each tag. format and formatFlash turn
 * tags into HTML img elements whose src is the resource name; EmojiParser passes that HTML to
 * Html.fromHtml and resolves each src in its image getter. formatX and formatFlashX emit a bare
 * angle-bracket element instead. getImgResName and getFlashImgResName look up a single tag. The
 * static initializer fills both tables once, and because the tables are public, entries added
 * elsewhere are used by every later call.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class EmojiHandler {


    /**
     * Markup pieces joined around a resource name: begin+name+over gives "<d_weixiao>", and
     * first+name+end gives "<img src='d_weixiao'/>".
     */
    private static String begin="<";
    private static String end="'/>";
    private static String first="<img src='";
    private static String over=">";
    /**
     * Declared as HashMap but built as a LinkedHashMap, so keySet iterates in the put order below
     * and replacements run in that order; format, formatX and getImgResName read it.
     */
    public static final HashMap<String,String > faceMap=new LinkedHashMap<>();
    /**
     * A second, separate table; the formatFlash, formatFlashX and getFlashImgResName variants
     * read only this one.
     */
    public static final HashMap<String,String> flashMap=new LinkedHashMap<>();

    static {
        // Keys include their square brackets, so "[心]" never matches inside "[心碎]"; each value
        // must be a field name in R.drawable, or EmojiParser.getResourceId returns 0 and the image
        // getter returns null for it.
        faceMap.put("[微笑]", "d_weixiao");
        faceMap.put("[爱你]", "d_aini");
        faceMap.put("[急眼]", "d_jiyan");
        faceMap.put("[可爱]", "d_keai");
        faceMap.put("[可怜]", "d_kelian");
        faceMap.put("[憨笑]", "d_hanxiao");
        faceMap.put("[亲亲]", "d_qinqin");
        faceMap.put("[太开心]", "d_taikaixin");
        faceMap.put("[偷笑]", "d_touxiao");
        faceMap.put("[挖鼻屎]", "d_wabishi");
        faceMap.put("[委屈]", "d_weiqu");
        faceMap.put("[嘻嘻]", "d_xixi");
        faceMap.put("[笑哭]", "d_xiaoku");
        faceMap.put("[害羞]", "d_haixiu");
        faceMap.put("[抱抱]", "d_baobao");
        faceMap.put("[花心]", "d_huaxin");
        faceMap.put("[再见]", "d_baibai");
        faceMap.put("[悲伤]", "d_beishang");
        faceMap.put("[鄙视]", "d_bishi");
        faceMap.put("[闭嘴]", "d_bizui");
        faceMap.put("[馋嘴]", "d_chanzui");
        faceMap.put("[吃惊]", "d_chijing");
        faceMap.put("[打哈气]", "d_dahaqi");
        faceMap.put("[鼓掌]", "d_guzhang");
        faceMap.put("[汗]", "d_han");
        faceMap.put("[呵呵]", "d_hehe");
        faceMap.put("[黑线]", "d_heixian");
        faceMap.put("[哼]", "d_heng");
        faceMap.put("[互粉]", "d_hufen");
        faceMap.put("[酷]", "d_ku"); 
        faceMap.put("[困]", "d_kun");
        faceMap.put("[打脸]", "d_dalian");
        faceMap.put("[顶]", "d_ding");
        faceMap.put("[懒得理你]", "d_landelini");
        faceMap.put("[泪]", "d_lei");
        faceMap.put("[生病]", "d_shengbing");
        faceMap.put("[睡觉]", "d_shuijiao");
        faceMap.put("[思考]", "d_sikao");
        faceMap.put("[嘘]", "d_xu");
        faceMap.put("[阴险]", "d_yinxian");
        faceMap.put("[疑问]", "d_yiwen");
        faceMap.put("[右哼哼]", "d_youhengheng");
        faceMap.put("[左哼哼]", "d_zuohengheng");
        faceMap.put("[抓狂]", "d_zhuakuang");
        faceMap.put("[晕]", "d_yun");
        faceMap.put("[奋斗]", "d_fendou");
        faceMap.put("[大兵]", "d_dabing");
        faceMap.put("[钱]", "d_qian");
        faceMap.put("[怒]", "d_nu");
        faceMap.put("[怒骂]", "d_numa");
        faceMap.put("[衰]", "d_shuai");
        faceMap.put("[傻眼]", "d_shayan");
        faceMap.put("[失望]", "d_shiwang");
        faceMap.put("[大便]", "d_dabian");
        faceMap.put("[炸弹]", "d_zhadan");
        faceMap.put("[刀]", "d_dao");
        faceMap.put("[奥特曼]", "d_aoteman");
        faceMap.put("[神烦]", "d_doge");
        faceMap.put("[防毒面具]", "d_fangdumianju");
        faceMap.put("[肥皂]", "d_feizao");
        faceMap.put("[浪]", "d_lang");
        faceMap.put("[感冒]", "d_ganmao");
        faceMap.put("[喵]", "d_miao");
        faceMap.put("[男孩儿]", "d_nanhaier");
        faceMap.put("[女孩儿]", "d_nvhaier");
        faceMap.put("[神兽]", "d_shenshou");
        faceMap.put("[旅行]", "d_travel");

        // Values from here on mix the h_ and d_ prefixes; to this class the prefix is just part of
        // the resource name.
        faceMap.put("[礼物]", "h_liwu");
        faceMap.put("[吐]", "d_tu");
        faceMap.put("[兔子]", "d_tuzi");
        faceMap.put("[熊猫]", "d_xiongmao");
        faceMap.put("[猪头]", "d_zhutou");
        faceMap.put("[最右]", "d_zuiyou");
        faceMap.put("[保佑]", "h_baoyou");
        faceMap.put("[蛋糕]", "h_dangao");
        faceMap.put("[囧]", "h_jiong");
        faceMap.put("[蜡烛]", "h_lazhu");
        faceMap.put("[萌]", "h_meng");
        faceMap.put("[热吻]", "h_rewen");
        faceMap.put("[闪电]", "h_shandian");
        faceMap.put("[神马]", "h_shenma");
        faceMap.put("[太阳]", "h_taiyang");
        faceMap.put("[晚安]", "h_wanan");
        faceMap.put("[鲜花]", "h_xianhua");
        faceMap.put("[心]", "h_xin");
        faceMap.put("[心碎]", "h_xinsui");
        faceMap.put("[赞]", "h_zan");
        faceMap.put("[不要]", "h_buyao");
        faceMap.put("[哈哈]", "h_haha");
        faceMap.put("[good]", "h_good");
        faceMap.put("[来]", "h_lai");
        faceMap.put("[ok]", "h_ok");
        faceMap.put("[弱]", "h_ruo");
        faceMap.put("[握手]", "h_woshou");
        faceMap.put("[yeah]", "h_ye");
        faceMap.put("[作揖]", "h_zuoji");

        //-----分割线-----
        flashMap.put("[开心微]", "d_wx_kaixin");
        // Flash keys end in 微 inside the brackets, so "[可怜微]" never collides with the face key
        // "[可怜]"; every flash value starts with d_wx_.
        flashMap.put("[吐舌微]", "d_wx_tushe");
        flashMap.put("[啊啊啊微]", "d_wx_aaa");
        flashMap.put("[好微]", "d_wx_good");
        flashMap.put("[我美吗微]", "d_wx_womeima");
        flashMap.put("[可怜微]", "d_wx_kelian");
        flashMap.put("[乖微]", "d_wx_guai");
        flashMap.put("[高兴的飞起微]", "d_wx_gaoxingdefeiqi");
        flashMap.put("[放屁微]", "d_wx_fangpi");
        flashMap.put("[笑微]", "d_wx_dxiao");
        flashMap.put("[生气微]", "d_wx_shengqi");
        flashMap.put("[大红唇微]", "d_wx_dahongchun");
        flashMap.put("[求爱微]", "d_wx_qiuai");
        flashMap.put("[爱慕微]", "d_wx_aimu");
        flashMap.put("[ouye微]", "d_wx_ouye");
        flashMap.put("[酷微]", "d_wx_kuyan");
        flashMap.put("[唱歌微]", "d_wx_changg");
        flashMap.put("[听歌微]", "d_wx_tingge");
        flashMap.put("[想事情微]", "d_wx_xiangshiqing");
        flashMap.put("[害怕微]", "d_wx_haipa");
        flashMap.put("[挠头微]", "d_wx_naotou");
        flashMap.put("[工作微]", "d_wx_gongzuo");
        flashMap.put("[锻炼微]", "d_wx_duanlian");
        flashMap.put("[好哭微]", "d_wx_goodku");
        flashMap.put("[哈欠微]", "d_wx_haqian");
        flashMap.put("[嘲笑微]", "d_wx_chaoxiao");
        flashMap.put("[冲微]", "d_wx_chong");
        flashMap.put("[干活微]", "d_wx_ganhuo");
        flashMap.put("[调皮微]", "d_wx_tiaopi");
        flashMap.put("[跪了微]", "d_wx_guile");
        flashMap.put("[瘫微]", "d_wx_tan");
        flashMap.put("[蹲墙角微]", "d_wx_dunqiangjiao");
        flashMap.put("[尴尬微]", "d_wx_ganga");
        flashMap.put("[奸笑微]", "d_wx_jianxiao");
        flashMap.put("[气微]", "d_wx_qi");
        flashMap.put("[ok微]", "d_wx_okay");
        flashMap.put("[哭微]", "d_wx_ku");
        flashMap.put("[睡熟了微]", "d_wx_kunshule");
        flashMap.put("[游泳微]", "d_wx_youyong");
        flashMap.put("[大小差微]", "d_wx_daxiaochai");
        flashMap.put("[踢球微]", "d_wx_tiqiu");
        flashMap.put("[奋斗微]", "d_wx_fendou");
        flashMap.put("[做作业微]", "d_wx_zuozuoye");
        flashMap.put("[气红了脸微]", "d_wx_qihonglelian");
        flashMap.put("[睡微]", "d_wx_shui");
        flashMap.put("[吓微]", "d_wx_xia");
        flashMap.put("[冷微]", "d_wx_leng");
        flashMap.put("[睡哭微]", "d_wx_shuiku");


    }

    /**
     * Calls String.replace once per entry, so every occurrence of each tag is swapped, e.g.
     * "hi[微笑][微笑]" becomes "hi<d_weixiao><d_weixiao>". The replacement text has no square
     * brackets, so a later key can never match an earlier substitution. An empty con comes back
     * empty, and a null con throws NullPointerException on the first replace.
     */
    public static String formatX(String con) {
        for (String key:faceMap.keySet()) {
            con=con.replace(key,begin+faceMap.get(key)+over);
        }
        return con;
    }

    /**
     * Same pass as formatX but over flashMap only, so face tags stay as they are while "[好微]"
     * becomes "<d_wx_good>".
     */
    public static String formatFlashX(String con) {
        for (String key:flashMap.keySet()) {
            con=con.replace(key,begin+flashMap.get(key)+over);
        }
        return con;
    }


    /**
     * Produces the img form that Html.fromHtml parses: "[赞]" becomes "<img src='h_zan'/>", and
     * "h_zan" is what reaches the ImageGetter in EmojiParser.parseText. Bracketed text that is not
     * a key stays as literal characters.
     */
    public static String format(String con) {
        for (String key:faceMap.keySet()) {
            con=con.replace(key,first+faceMap.get(key)+end);
        }
        return con;
    }

    /**
     * Flash counterpart of format, used by EmojiParser.parseFlashText: "[睡微]" becomes "<img
     * src='d_wx_shui'/>".
     */
    public static String formatFlash(String con) {
        for (String key:flashMap.keySet()) {
            con=con.replace(key,first+flashMap.get(key)+end);
        }
        return con;
    }

    /**
     * Looks up one exact tag, so "[晕]" returns "d_yun". A string that is not a key, such as "晕"
     * without brackets, is returned unchanged, and a null key returns null.
     */
    public static CharSequence getImgResName(String key) {
        if (faceMap.containsKey(key)) {
            return faceMap.get(key).toString();
        }else {
            return key;
        }
    }

    /**
     * Same lookup against flashMap; a face tag such as "[微笑]" is a miss here and comes back as it
     * was passed in.
     */
    public static CharSequence getFlashImgResName(String key) {
        if (flashMap.containsKey(key)) {
            return flashMap.get(key).toString();
        }else {
            return key;
        }
    }

}
