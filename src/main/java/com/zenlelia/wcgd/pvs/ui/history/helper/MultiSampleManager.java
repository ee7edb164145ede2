package com.zenlelia.wcgd.pvs.ui.history.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One player manager per window key ("0".."3"), so the windows play, pause, mute and record on their own.
 */
public class MultiSampleManager extends GSYVideoManager {

    private static final Map<String, MultiSampleManager> sManagers = new HashMap<>();

    public static MultiSampleManager getCustomManager(String key) {
        MultiSampleManager manager = sManagers.get(key);
        if (manager == null) {
            manager = new MultiSampleManager();
            sManagers.put(key, manager);
        }
        return manager;
    }

    /**
     * MultiVideoView calls this before each use; the manager needs no context, so it keeps none.
     */
    public void initContext(Context context) {
    }

    /**
     * Releases the key's manager and forgets it; the next getCustomManager of the key makes a new one.
     */
    public static void removeManager(String key) {
        releaseAllVideos(key);
        sManagers.remove(key);
    }

    /**
     * The window playing on this key goes back to normal, and its stream and recording stop.
     */
    public static void releaseAllVideos(String key) {
        MultiSampleManager manager = sManagers.get(key);
        if (manager == null) {
            return;
        }
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public static void releaseAllVideos() {
        for (String key : new ArrayList<>(sManagers.keySet())) {
            releaseAllVideos(key);
        }
    }

    /**
     * Takes the full-screen window of this key back into its normal window; false when none is shown.
     */
    public static boolean backFromWindowFull(Context context, String key) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child.getId() == R.id.custom_full_id && child instanceof MultiVideoView
                    && key.equals(((MultiVideoView) child).getKey())) {
                ((MultiVideoView) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    /**
     * True while a window is shown full screen in the activity.
     */
    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.findViewById(R.id.custom_full_id) != null;
    }
}
