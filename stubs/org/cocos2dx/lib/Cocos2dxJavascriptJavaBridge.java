// Stand-in for the Cocos2d-x JavaScript bridge: with no JavaScript engine, it logs the script the game is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
