package org.cocos2dx.javascript.chuanshanjia;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in dp, as the ads' accepted sizes take it.
 */
public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
