/*
 * Maps text labels to drawable resource ids for unit icons. One method picks an icon by unit name
 * and the other by food name, and both return the same default drawable when the input is null or
 * matches no case. The two methods share no state, so they can be called in any order.
 */
package com.belderix.android.util;

import com.belderix.android.R;

public class MeteringImgUtil {

    /**
     * 默认单位图
     */
    public static int showMeteringImg(String unit) {
        // This default is returned unchanged for a null unit or any unit that matches none of the
        // cases below.
        int res = R.drawable.unit_more_other;
        // The guard is needed because a switch on a null String throws NullPointerException.
        if (unit == null) {
            return res;
        }
        // Matching uses exact string equality. A unit with extra whitespace or any other
        // difference falls through and keeps the default.
        switch (unit) {
            case "\u7897":
                //碗
                res = R.drawable.unit_bowl;
                break;
            case "\u76d8":
                //盘
                res = R.drawable.unit_dish;
                break;
            case "\u4efd":
                //份
                res = R.drawable.unit_one_part;
                break;
            case "\u789f":
                //碟
                res = R.drawable.unit_saucer;
                break;
        }

        return res;
    }

    /**
     * 单位添加菜单图
     */
    public static int showPlusMeteringImg(String foodName) {
        // This is the same default as showMeteringImg, so callers get one fallback icon from
        // either method.
        int res = R.drawable.unit_more_other;

        // A null name returns the default early, because a switch on a null String throws
        // NullPointerException.
        if (foodName == null) {
            return res;
        }
        // Stacked case labels fall through to one shared assignment, so every name in a group gets
        // the same drawable. A name missing from every group keeps the default, and a new name
        // needs its own case here before it gets a specific icon.
        switch (foodName) {
            case "\u5410\u53f8\u9762\u5305":
            case "\u5168\u9ea6\u9762\u5305":
            case "\u5976\u916a\u4e09\u660e\u6cbb":
            case "\u5168\u9ea6\u8702\u871c\u9762\u5305":
            case "\u5168\u9ea6\u9ed1\u829d\u9ebb\u5410\u53f8":
            case "\u8471\u9999\u706b\u817f\u9762\u5305":
            case "\u8702\u871c\u8461\u8404\u5e72\u5c0f\u9762\u5305":
            case "\u8089\u677e\u9762\u5305":
            case "\u679c\u9171\u9762\u5305":
            case "\u5168\u9ea6\u5410\u53f8":
            case "\u5168\u9ea6\u571f\u53f8":
                //面包
                res = R.drawable.unit_bread;
                break;
            case "\u9999\u8549":
                //香蕉
                res = R.drawable.unit_banana;
                break;
            case "\u82f9\u679c":
                //苹果
                res = R.drawable.unit_apple;
                break;

            // These seven names all share the unit_hand drawable.
            case "\u5df4\u65e6\u6728":
            case "\u5357\u74dc\u5b50":
            case "\u6838\u6843":
            case "\u5f00\u5fc3\u679c":
            case "\u674f\u4ec1":
            case "\u8170\u679c":
            case "\u8475\u82b1\u7c7d\u4ec1":
                res = R.drawable.unit_hand;
                break;
            case "\u83e0\u841d\u871c":
                res = R.drawable.unit_jackfruit;
                break;
            // These five names reuse unit_bowl, the same drawable that showMeteringImg returns for
            // its bowl unit.
            case "\u9e21\u86cb\u7fb9":
            case "\u9ed1\u829d\u9ebb\u7c73\u7cca":
            case "\u7ea2\u7cd6\u6c34":
            case "\u841d\u535c\u6c34":
            case "\u85d5\u7c89":
                res = R.drawable.unit_bowl;
                break;
            case "\u8292\u679c":
                res = R.drawable.unit_mango;
                break;
            case "\u9c9c\u6a59":
                res = R.drawable.unit_orange;
                break;
            case "\u67da\u5b50":
                res = R.drawable.unit_pear;
                break;
            case "\u6843\u5b50":
                res = R.drawable.unit_peach;
                break;
            // These three names share unit_milk. Each case after this maps a single name to its
            // own drawable.
            case "\u9178\u5976":
            case "\u5168\u8102\u725b\u5976":
            case "\u4f4e\u8102\u725b\u5976":
                res = R.drawable.unit_milk;
                break;
            case "\u716e\u9e21\u86cb":
                res = R.drawable.unit_egg;
                break;
            case "\u77f3\u69b4":
                res = R.drawable.unit_pomegranate;
                break;
            case "\u54c8\u5bc6\u74dc":
                res = R.drawable.unit_cantaloupe;
                break;
            case "\u8461\u8404":
                res = R.drawable.unit_grape;
                break;
            case "\u8349\u8393":
                res = R.drawable.unit_strawberry;
                break;
        }
        return res;
    }
}
