package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiSampleManager;
import com.zenlelia.wcgd.pvs.ui.history.helper.MultiVideoView;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 12-13: the live player screen, its four windows and each window's controls. */
public class LiveVideoTest extends AppTestBase {
    /**
     * Slot numbers 0 to 3 index this array, so slot 1 is the second window, fl2.
     */
    private static final int[] FL = {R.id.fl1, R.id.fl2, R.id.fl3, R.id.fl4};
    private MainActivity main;
    private ActivityController<VideoPlayActivity> player;

    /** Logs in, then opens the player as the camera tree does (extras Name, resid, hasPtz). */
    private VideoPlayActivity open(String resId, String name, int hasPtz) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        main = login("admin", "admin123");
        Intent intent = new Intent(app(), VideoPlayActivity.class)
                .putExtra("Name", name).putExtra("resid", resId).putExtra("hasPtz", hasPtz);
        // setup() runs the activity through create, start and resume, so the windows exist when
        // open returns.
        player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        return player.get();
    }

    @After
    public void closePlayer() {
        try {
            // If open never ran, player is null, and the NullPointerException is caught here as
            // well.
            player.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already destroyed by the test
        }
    }

    private static MultiVideoView window(VideoPlayActivity a, int slot) {
        // Returns null once a window has been closed, which the close test waits for.
        return a.findViewById(FL[slot]).findViewById(R.id.detail_player);
    }

    private static String url(GSYBaseVideoPlayer player) {
        try {
            // getDeclaredField does not search superclasses, so the field is looked up on
            // GSYBaseVideoPlayer, where mUrl is declared.
            Field f = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            return (String) f.get(player);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an assertion failure, so it fails the test instead of
            // being swallowed.
            throw new AssertionError(e);
        }
    }

    /** Waits until the window plays the stand-in's stream of that camera. */
    private MultiVideoView playing(VideoPlayActivity a, int slot, String resId) {
        assertTrue("window " + slot + " plays " + resId, waitFor(() -> {
            MultiVideoView w = window(a, slot);
            // The window may not exist yet, so it is null-checked before its state and URL are
            // read.
            return w != null && w.isInPlayingState() && url(w) != null
                    && url(w).startsWith("rtmp://127.0.0.1/live/" + resId + "?sid=");
        }, 20000));
        return window(a, slot);
    }

    private static String lastSession() {
        List<Map<String, String>> status = server.calls("liveVideo/status");
        // The session id of the latest status poll, which the playing URL carries after ?sid=.
        return status.get(status.size() - 1).get("sessionId");
    }

    private static void tab(VideoPlayActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tb_layout)).getTabAt(position).select();
        // Gives the view pager 100 ms to switch to the selected page.
        Screen.run(100);
    }

    @Test
    public void openingACameraPlaysItsWindowWithTheSessionUrlAndGoesFullScreen() {
        VideoPlayActivity a = open("C0901", "机房门口球机", 1);
        MultiVideoView w = playing(a, 0, "C0901");
        List<Map<String, String>> starts = server.calls("liveVideo/start");
        assertEquals("C0901", starts.get(starts.size() - 1).get("resId"));
        // The first start for a camera asks for rateType "1".
        assertEquals("1", starts.get(starts.size() - 1).get("rateType"));
        assertEquals("rtmp://127.0.0.1/live/C0901?sid=" + lastSession(), url(w));

        // full screen and back
        click(w.getFullscreenButton());
        assertTrue(MultiSampleManager.isFullState(a));
        assertTrue(w.getCurrentPlayer().isInPlayingState());
        // While in full screen, back leaves full screen rather than finishing the activity.
        a.onBackPressed();
        Screen.run(100);
        assertFalse(MultiSampleManager.isFullState(a));
        assertTrue(w.isInPlayingState());

        // leaving the screen stops the window's session
        String sid = lastSession();
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
        // Finishing alone does not tear the player down; destroying it through the controller
        // sends the stop.
        player.pause().stop().destroy();
        assertTrue(waitFor(() -> server.calls("liveVideo/stop").stream()
                .anyMatch(q -> sid.equals(q.get("sessionId"))), 5000));
    }

    @Test
    public void anOfflineCameraShowsTheServersMessage() {
        VideoPlayActivity a = open("C0105", "曲院风荷", 1);
        assertTrue(waitFor(() -> "设备离线".equals(toast()), 10000));
        // After the error the loading dialog must no longer show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(window(a, 0).isInPlayingState());
    }

    @Test
    public void addingCamerasFillsTheFreeWindowsAndClosingOneFreesItsSlot() {
        VideoPlayActivity a = open("C0101", "断桥残雪", 1);
        playing(a, 0, "C0101");
        tab(a, 0);
        // the 列表 page: same-level cameras of C0101 (C0101..C0125, every 5th offline)
        List<RecyclerView> found = new ArrayList<>();
        // Collects every RecyclerView under vp_ptz and uses the first, the list page's.
        find(a.findViewById(R.id.vp_ptz), RecyclerView.class, found);
        RecyclerView rv = found.get(0);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 6, 10000));
        assertEquals("C0101", server.calls("resource/sameLevelListPage").get(0).get("id"));
        int pages = server.calls("resource/sameLevelListPage").size();
        scrollToTheEnd(rv, 25);
        assertEquals(pages + 1, server.calls("resource/sameLevelListPage").size()); // page 2, nothing past it

        tapRow(rv, 4); // C0105 offline
        assertEquals("视频离线无法播放", toast());
        tapRow(rv, 1); // C0102 -> window 2
        MultiVideoView second = playing(a, 1, "C0102");
        // The index map stores, under key 1, the camera shown in the second window.
        assertEquals("C0102", App.getInstance().getIndexMap().get(1));
        tapRow(rv, 2);
        // Rows 2 and 3 fill the third and fourth windows; only the fourth is awaited, because it
        // is the last one filled.
        tapRow(rv, 3);
        playing(a, 3, "C0104");
        // All four windows are taken, so a fifth camera is refused.
        tapRow(rv, 5);
        assertEquals("无法添加更多视频", toast());

        // double tap enlarges window 2, the 列表 tab shows all windows again
        doubleTap(second);
        Screen.run(200);
        // After the double tap only fl2 stays visible, tab position 1 is selected, and tv_name
        // shows the enlarged camera's name.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl1).getVisibility());
        assertEquals(1, ((TabLayout) a.findViewById(R.id.tb_layout)).getSelectedTabPosition());
        assertEquals("白堤", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        tab(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl1).getVisibility());

        // closing window 2 frees its slot and stops its session
        String sid = url(second).substring(url(second).indexOf("?sid=") + 5);
        click(second.findViewById(R.id.small_close));
        assertTrue(waitFor(() -> window(a, 1) == null, 5000));
        // Closing the window resets its entry in the index map to "a".
        assertEquals("a", App.getInstance().getIndexMap().get(1));
        assertTrue(waitFor(() -> server.calls("liveVideo/stop").stream()
                .anyMatch(q -> sid.equals(q.get("sessionId"))), 5000));
    }

    @Test
    public void switchingStreamQualityAsksTheServerAgainWithTheNewRateType() {
        VideoPlayActivity a = open("C0302", "延安路平海路口", 0);
        MultiVideoView w = playing(a, 0, "C0302");
        String first = url(w);
        int starts = server.calls("liveVideo/start").size();
        ((Spinner) w.findViewById(R.id.stream)).setSelection(0); // 高清
        assertTrue(waitFor(() -> server.calls("liveVideo/start").size() > starts, 5000));
        // get(starts) is the first start recorded after the count, the one the quality change
        // sent.
        Map<String, String> start = server.calls("liveVideo/start").get(starts);
        assertEquals("C0302", start.get("resId"));
        assertEquals("0", start.get("rateType"));
        assertTrue(waitFor(() -> w.isInPlayingState() && !first.equals(url(w)), 10000));
        assertEquals("高清", ((TextView) w.findViewById(R.id.tvStream)).getText().toString());
    }

    @Test
    public void screenshotAndRecordWriteTheirFiles() throws IOException {
        VideoPlayActivity a = open("C0002", "西湖区政府西门", 0);
        MultiVideoView w = playing(a, 0, "C0002");
        click(w.findViewById(R.id.screenshot));
        // The screenshot toast holds the saved file's path.
        File jpg = new File(toast());
        assertTrue(jpg.getName().endsWith(".jpg"));
        byte[] head = head(jpg, 2);
        // A JPEG file starts with the bytes 0xFF 0xD8.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        File dir = jpg.getParentFile();
        // Names listed before recording, so the new .flv file can be told apart from older ones.
        List<String> before = Arrays.asList(dir.list());
        // without the microphone permission nothing records: the box does not stay checked
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CheckBox record = w.findViewById(R.id.recording);
        click(record);
        assertFalse(record.isChecked());
        assertFalse(App.getInstance().isRecord);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(w.findViewById(R.id.recording));
        assertEquals("开始录制", toast());
        assertTrue(App.getInstance().isRecord);
        click(w.findViewById(R.id.recording));
        assertEquals("停止录制", toast());
        File[] flv = dir.listFiles((d, n) -> n.endsWith(".flv") && !before.contains(n));
        assertEquals(1, flv.length);
        // An FLV file starts with the ASCII bytes "FLV".
        assertEquals("FLV", new String(head(flv[0], 3)));
        assertFalse(App.getInstance().isRecord);
    }

    /** The once-a-second record time check (it logs "开启时间录制") runs only while a recording is on. */
    private static boolean timeChecked() {
        // Logs are cleared first so only messages from the next 2500 ms count; that is longer than
        // a second, so a running check logs at least once.
        ShadowLog.clear();
        Screen.run(2500);
        return ShadowLog.getLogsForTag("pvs").stream().anyMatch(l -> l.msg.contains("开启时间录制"));
    }

    @Test
    public void theRecordTimeCheckEndsWithTheRecordingInFullScreenAndOnLeaving() {
        VideoPlayActivity a = open("C0002", "西湖区政府西门", 0);
        MultiVideoView w = playing(a, 0, "C0002");
        click(w.findViewById(R.id.recording));
        assertTrue(timeChecked());
        // started in the window, stopped in full screen
        click(w.getFullscreenButton());
        // In full screen the controls belong to the full-screen player, and its checkbox shows the
        // recording still on.
        MultiVideoView full = (MultiVideoView) w.getCurrentPlayer();
        CheckBox record = full.findViewById(R.id.recording);
        assertTrue(record.isChecked());
        click(record);
        assertEquals("停止录制", toast());
        assertFalse(timeChecked());
        a.onBackPressed();
        Screen.run(100);
        // Stopping in full screen carries back, so the window's box is unchecked too.
        assertFalse(((CheckBox) w.findViewById(R.id.recording)).isChecked());
        assertFalse(timeChecked());

        // leaving the screen while recording
        click(w.findViewById(R.id.recording));
        assertTrue(timeChecked());
        // Destroying the activity while recording must also end the time check.
        player.pause().stop().destroy();
        assertFalse(timeChecked());
    }

    @Test
    public void favouritingACameraShowsItInTheCollections() {
        VideoPlayActivity a = open("C0901", "机房门口球机", 1);
        MultiVideoView w = playing(a, 0, "C0901");
        int saves = server.calls("collection/save").size();
        click(w.findViewById(R.id.collect));
        assertTrue(waitFor(() -> server.calls("collection/save").size() > saves
                && Arrays.asList("收藏成功", "该资源已收藏").contains(toast()), 5000));
        Map<String, String> save = server.calls("collection/save").get(saves);
        assertEquals("C0901", save.get("resId"));
        assertEquals("机房门口球机", save.get("name"));

        // main is the MainActivity that login returned, still alive behind the player.
        click(main.findViewById(R.id.rb_collect));
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("机房门口球机"), 10000));

        // unfavourite again
        click(w.findViewById(R.id.collect));
        assertTrue(waitFor(() -> server.calls("collection/remove").stream()
                .anyMatch(q -> "C0901".equals(q.get("resId"))), 5000));
    }

    private static <V> void find(View v, Class<V> cls, List<V> out) {
        // Unlike the single-result search in HistoryPlaybackTest, this collects every match in
        // pre-order, the root included.
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        find(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        // isShown drops views that are hidden themselves or sit under a hidden parent.
        for (TextView t : views) if (t.isShown()) texts.add(t.getText().toString());
        return texts;
    }

    private void tapRow(RecyclerView rv, int position) {
        // Scrolling first makes the row get bound; findViewHolderForAdapterPosition returns null
        // for rows that are not laid out, and click would then fail.
        rv.scrollToPosition(position);
        Screen.run(50);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        click(holder.itemView);
    }

    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // Two down/up pairs at times t, t+60, t+120 and t+180, all sharing downTime t.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 60L * i, actions[i], x, y, 0);
            v.dispatchTouchEvent(e);
            // Each event goes back to the pool once dispatched.
            e.recycle();
        }
    }

    private static byte[] head(File f, int n) throws IOException {
        byte[] b = new byte[n];
        try (FileInputStream in = new FileInputStream(f)) {
            // Expects one read to fill all n bytes; a shorter file fails the assertion.
            assertEquals(n, in.read(b));
        }
        return b;
    }
}
