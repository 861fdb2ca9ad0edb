// Stand-in for the Cocos2d-x engine's activity: no GL view and no game, only the queue of tasks for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler glQueue = new Handler(Looper.getMainLooper());

    /** Queues the task; with no GL thread here, it runs on the main looper in order. */
    public void runOnGLThread(Runnable runnable) {
        glQueue.post(runnable);
    }
}
