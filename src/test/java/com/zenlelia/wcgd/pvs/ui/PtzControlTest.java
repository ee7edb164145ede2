/*
 * Robolectric tests for the player's pan-tilt, lens and preset controls, checked through the
 * requests the fake server records. open() logs in as admin, starts VideoPlayActivity with the
 * extras a camera pick would send, and selects a control tab. press() dispatches one touch event
 * to a button and lets the screen run. ptzCalls() waits for the ptz/control requests that follow a
 * count taken before the test acts, so requests sent while the screen opened are never checked.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Jobs 14-16: PTZ, lens and preset control on the player screen. */
public class PtzControlTest extends AppTestBase {

    /** Logs in, opens the player as the camera tree does and shows the control tab. */
    private VideoPlayActivity open(String resId, String name, int hasPtz, int tab) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("admin", "admin123");
        // The extras carry the camera's name, its id and hasPtz; with hasPtz 0 the PTZ panel is
        // hidden, as aFixedCameraShowsNoPtzPanel checks.
        Intent intent = new Intent(app(), VideoPlayActivity.class)
                .putExtra("Name", name).putExtra("resid", resId).putExtra("hasPtz", hasPtz);
        VideoPlayActivity a = start(VideoPlayActivity.class, intent);
        ((TabLayout) a.findViewById(R.id.tb_layout)).getTabAt(tab).select();
        // Lets the tab change take effect before the tests look up that tab's buttons.
        Screen.run(100);
        return a;
    }

    private static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the touch lands at (1, 1), inside any
        // laid-out button.
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        // Dispatching the event, rather than calling a click method, runs the button's own press
        // and release handling, which is what sends the start and stop requests.
        v.dispatchTouchEvent(e);
        // The event came from the shared pool through obtain(), so it goes back to it once
        // dispatched.
        e.recycle();
        // Gives the request started by the press time to be queued before the next event.
        Screen.run(20);
    }

    /** The ptz/control calls after the first n, once there are `count` more. */
    private List<Map<String, String>> ptzCalls(int n, int count) {
        // Fails if fewer than n + count calls arrive within 5 seconds.
        assertTrue(waitFor(() -> server.calls("ptz/control").size() >= n + count, 5000));
        List<Map<String, String>> calls = server.calls("ptz/control");
        // Starts at index n and runs to the end, so it can hold more than count calls if others
        // followed.
        return calls.subList(n, calls.size());
    }

    @Test
    public void aDirectionSendsItselfOnPressAndZeroOnReleaseWithTheChosenSpeed() {
        VideoPlayActivity a = open("C0901", "机房门口球机", 1, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ptz).getVisibility());
        int n = server.calls("ptz/control").size();
        // The fast speed is expected to give speed "3" in each of the three calls.
        click(a.findViewById(R.id.rb_ptz_fast));
        press(a.findViewById(R.id.ib_ptz_left), MotionEvent.ACTION_DOWN);
        press(a.findViewById(R.id.ib_ptz_left), MotionEvent.ACTION_UP);
        List<Map<String, String>> calls = ptzCalls(n, 3);
        // Expected order: choosing the speed gives a call with direction 0, pressing left gives 3,
        // and lifting gives 0 again.
        String[] directions = {"0", "3", "0"};
        for (int i = 0; i < 3; i++) {
            // "10001" is the user id expected for the admin login.
            assertEquals("10001", calls.get(i).get("userId"));
            assertEquals("C0901", calls.get(i).get("resId"));
            assertEquals("3", calls.get(i).get("speed"));
            assertEquals(directions[i], calls.get(i).get("direction"));
        }
    }

    /** The pages scroll, so a drag can hand the press to the scroll view: the button gets a cancel, not a lift. */
    @Test
    public void aCancelledPressStillStopsTheCameraAndTheLens() {
        VideoPlayActivity a = open("C0901", "机房门口球机", 1, 2);
        int n = server.calls("ptz/control").size();
        press(a.findViewById(R.id.ib_ptz_up), MotionEvent.ACTION_DOWN);
        // A cancel instead of a lift must still send the stop (direction 0) after the up direction
        // (1).
        press(a.findViewById(R.id.ib_ptz_up), MotionEvent.ACTION_CANCEL);
        ((TabLayout) a.findViewById(R.id.tb_layout)).getTabAt(1).select();
        Screen.run(100);
        press(a.findViewById(R.id.ib_lens_zoom_add), MotionEvent.ACTION_DOWN);
        press(a.findViewById(R.id.ib_lens_zoom_add), MotionEvent.ACTION_CANCEL);
        // Four calls: up, stop, zoom in (type 7) and the lens stop (type 9).
        List<Map<String, String>> calls = ptzCalls(n, 4);
        assertEquals("1", calls.get(0).get("direction"));
        assertEquals("0", calls.get(1).get("direction"));
        assertEquals("7", calls.get(2).get("type"));
        assertEquals("9", calls.get(3).get("type"));
    }

    @Test
    public void aFixedCameraShowsNoPtzPanel() {
        VideoPlayActivity a = open("C0302", "延安路平海路口", 0, 2);
        // The panel is made INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_ptz).getVisibility());
    }

    @Test
    public void lensButtonsAndSwitchesSendTheirCodes() {
        VideoPlayActivity a = open("C0301", "湖滨步行街", 1, 1);
        int n = server.calls("ptz/control").size();
        press(a.findViewById(R.id.ib_lens_zoom_add), MotionEvent.ACTION_DOWN);
        press(a.findViewById(R.id.ib_lens_zoom_add), MotionEvent.ACTION_UP);
        // Toggling the light switch is expected to send type 12, after the zoom press (7) and its
        // stop (9).
        click(a.findViewById(R.id.cb_led));
        List<Map<String, String>> calls = ptzCalls(n, 3);
        String[] types = {"7", "9", "12"};
        for (int i = 0; i < 3; i++) {
            assertEquals("C0301", calls.get(i).get("resId"));
            assertEquals(types[i], calls.get(i).get("type"));
        }
    }

    @Test
    public void theCamerasPresetsAreListedAndATapSwitchesToOne() {
        VideoPlayActivity a = open("C0901", "机房门口球机", 1, 3);
        ListView list = a.findViewById(R.id.view_list);
        // The list is filled once the presets arrive, so the test waits up to 10 seconds for three
        // rows.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000));
        String[] names = {"机房门口", "走廊", "电梯厅"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_preset_name)).getText().toString());
        }
        // Taps the second row (position 1); the request is expected to carry preset id 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Only the success toast shows that the switch went through.
        assertTrue(waitFor(() -> "预置位切换成功".equals(toast()), 5000));
        List<Map<String, String>> calls = server.calls("preset/control");
        assertEquals("C0901", calls.get(calls.size() - 1).get("resId"));
        assertEquals("2", calls.get(calls.size() - 1).get("id"));
    }
}
