/*
 * Stand-in for the game engine's Java-to-script bridge (outside code, not rebuilt): no script
 * engine runs here, so evalString logs the script that it would hand to the engine.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
