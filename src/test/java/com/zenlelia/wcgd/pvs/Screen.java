package com.zenlelia.wcgd.pvs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for the tests and the start: run the main looper, read and draw the visible windows. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper and lets background work (HTTP, MQ, Rx timers) go on until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        }
    }

    public static void run(long millis) {
        waitFor(() -> false, millis);
    }

    /** The root views of the shown windows, bottom first (activity, then dialogs and pop-ups). */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && v.isShown()) views.add(v);
        }
        // the activity's window (base application type) below dialogs and pop-ups
        views.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        return views;
    }

    /** The texts of the visible text views of every shown window. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View v : windows()) collect(v, texts);
        return texts;
    }

    public static boolean shows(String text) {
        for (String t : texts()) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    /** Draws the shown windows (dialogs centred over a dimmed activity) into a PNG. */
    public static void shot(File file) throws Exception {
        List<View> views = windows();
        View base = views.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (i > 0) canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.save();
            canvas.translate((base.getWidth() - v.getWidth()) / 2f, i == 0 ? 0 : (base.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
