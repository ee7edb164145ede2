/*
 * Exercises the favourites tab of MainActivity. Favourites are first saved directly through the
 * app's DataManager. The tab's RecyclerView is then checked for paging and for three cases:
 * tapping an online camera starts the player, tapping an offline one shows a toast, and a long
 * press opens a confirm dialog and removes the favourite in the list and on the server. onServer()
 * asks collection/list for page 1 directly to see what the server kept. longPress() sends raw
 * touch events so that the long-press path runs instead of a click.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.CollectBean;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.fragment.CollectFragment;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 20: the favourites tab (collection/list, play an online camera, long press removes). */
public class CollectTest extends AppTestBase {

    /** The favourite button's call (collection/save), made through the app's DataManager. */
    private void favourite(String resId) {
        // blockingFirst waits for the save response, so the favourite exists before the tab loads.
        // The name is sent as an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("resId", resId);
        map.put("name", "");
        App.getAppComponent().getDataManager().fetchVideoLiveCollect(map).blockingFirst();
    }

    private boolean onServer(String resId) {
        DataManager dm = App.getAppComponent().getDataManager();
        Map<String, String> map = new HashMap<>();
        // Only page 1 with a page size of 20 is read, so onServer checks only the first 20
        // favourites of MConstants.USERID.
        map.put("userId", MConstants.USERID);
        map.put("pageNumber", "1");
        map.put("pageSize", "20");
        for (CollectBean b : dm.fetchVideoLiveCollectList(map).blockingFirst().getRows().getRows()) {
            if (b.getResId().equals(resId)) return true;
        }
        return false;
    }

    private RecyclerView list(MainActivity main) {
        // The tab's radio button is clicked first, and then CollectFragment is looked for among
        // the attached fragments. AssertionError is thrown if none is found.
        click(main.findViewById(R.id.rb_collect));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) return f.getView().findViewById(R.id.view_main);
        }
        throw new AssertionError("no collect tab");
    }

    private View row(RecyclerView rv, String name) {
        // Only laid-out children are scanned, so a row that is not currently bound gives null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.tvTitle)).getText().toString())) return r;
        }
        return null;
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    private static void longPress(View v) {
        // The down event at (5, 5) starts the press. Running the looper past the tap timeout plus
        // the long-press timeout, plus 300 ms of slack, lets the view's long-press callback fire
        // before the finger lifts. With timeouts of 100 and 500 ms, for example, it runs 900 ms.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Screen.run(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 300);
        // The up event reuses the down time as its downTime, so the view handles both events as
        // one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Screen.run(50);
    }

    @Test
    public void moreThanAPageOfFavouritesLoadsTheRestAndAsksNothingPastTheLastPage() {
        MainActivity main = login("op_west", "West2024");
        // Adds 21 favourites, C0401 to C0421 (%02d pads 1 to 01), which is one more than a page of
        // 20.
        for (int i = 1; i <= 21; i++) favourite(String.format("C04%02d", i));
        int from = server.calls("collection/list").size();
        RecyclerView rv = list(main);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 20, 10000));
        scrollToTheEnd(rv, 21);
        // Exactly two collection/list calls are expected: page 1 when the tab opens and page 2 on
        // scrolling, with no request after the last page.
        assertEquals(from + 2, server.calls("collection/list").size());
    }

    @Test
    public void aFavouriteIsListedOpensAndIsRemovedByALongPress() {
        MainActivity main = login("test01", "test123456");
        favourite("C0106");
        favourite("C0105");
        RecyclerView rv = list(main);
        assertTrue(waitFor(() -> row(rv, "花港观鱼") != null && row(rv, "曲院风荷") != null, 10000));

        // online: opens the camera
        shadowOf(app()).clearNextStartedActivities();
        click(row(rv, "花港观鱼"));
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C0106", play.getStringExtra("resid"));
        assertEquals("花港观鱼", play.getStringExtra("Name"));
        assertEquals(0, play.getIntExtra("hasPtz", -1));

        // offline: a toast, nothing started
        click(row(rv, "曲院风荷"));
        assertEquals("资源离线无法查看", toast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // long press: confirm (the press is no tap: nothing started), removed here and on the server
        longPress(row(rv, "花港观鱼"));
        // A press held past the timeout must not also count as a tap, so no player intent is
        // queued.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screen.shows("确认移除该资源？"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> row(rv, "花港观鱼") == null, 10000));
        assertEquals("取消收藏成功", toast());
        // C0105 must still be on the server, which shows that only the pressed favourite was
        // removed.
        assertFalse(onServer("C0106"));
        assertTrue(onServer("C0105"));
    }
}
