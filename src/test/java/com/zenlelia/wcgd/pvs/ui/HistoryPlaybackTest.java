/*
 * Drives the history playback mode of VideoPlayActivity under Robolectric and checks what each
 * user action sends to the server. openHistory logs in, opens camera C0901 and switches to the
 * history tab. searchYesterdayMorning then fills the date dialog through pickDate, picks a range
 * and searches until the player plays. Each test compares the parameters recorded for the
 * historyVideo endpoints with epoch seconds built by midnight. The helpers find and confirm walk a
 * dialog's view tree depth-first to reach the pickers and the OK button.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.ui.history.helper.HLiveVideoView;
import com.zenlelia.wcgd.pvs.ui.history.helper.TimeRuleView;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.widget.RuleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Job 17: history playback from VideoPlayActivity's radioButton_history. */
public class HistoryPlaybackTest extends AppTestBase {

    private VideoPlayActivity openHistory() {
        login("admin", "admin123");
        Intent intent = new Intent(app(), VideoPlayActivity.class)
                .putExtra("Name", "机房门口球机").putExtra("resid", "C0901").putExtra("hasPtz", 1);
        VideoPlayActivity a = start(VideoPlayActivity.class, intent);
        click(a.findViewById(R.id.radioButton_history));
        // The history views appear only after the tab click is handled, so this polls up to 5000
        // ms for rl_time instead of reading it at once.
        assertTrue(waitFor(() -> a.findViewById(R.id.rl_time) != null, 5000));
        return a;
    }

    /** Picks a day (0 = today, -1 = yesterday) and a time in the calendar dialog tv_date opens. */
    static void pickDate(View field, int dayOffset, int hour, int minute) {
        field.performClick();
        // Lets the dialog opened by the click show before getLatestDialog reads it.
        Screen.run(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so -1 on the first of a month gives the last day
        // of the previous month.
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        View root = dialog.getWindow().getDecorView();
        // Calendar.MONTH and DatePicker.updateDate both count months from zero, so the value
        // passes through unchanged.
        find(root, DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(root, TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // confirm returns null when no button reads 确定, and the test then fails here with a
        // NullPointerException.
        confirm(root).performClick();
        Screen.run(50);
    }

    private static View confirm(View v) {
        // contentEquals compares by characters, so it matches whether getText returns a String or
        // styled text.
        if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = confirm(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> cls) {
        // Pre-order search: the root itself is tested first, and the first match found down the
        // tree wins.
        if (cls.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> calls = server.calls(path);
        // Takes the last recorded request for the path; with no recorded call, get(-1) throws and
        // fails the test.
        return calls.get(calls.size() - 1);
    }

    private static void drag(View v, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        // Half the height keeps the horizontal drag inside the view.
        float y = v.getHeight() / 2f;
        // All three events share downTime t, with event times t, t+100 and t+200, so the view sees
        // one gesture from down to up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        Screen.run(50);
    }

    private static long midnight(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Returns whole seconds because the request parameters are compared as seconds;
        // midnight(-1) + 8 * 3600 is yesterday at 08:00.
        return c.getTimeInMillis() / 1000;
    }

    /** Yesterday 00:00-12:00 (range 12小时 ending 12:00) holds 08:00-09:30 and 10:00-12:00: the first one plays. */
    private HLiveVideoView searchYesterdayMorning(VideoPlayActivity a) {
        pickDate(a.findViewById(R.id.tv_date), -1, 12, 0);
        ((Spinner) a.findViewById(R.id.spTime)).setSelection(2);
        click(a.findViewById(R.id.bt_search));
        HLiveVideoView player = a.findViewById(R.id.sp_play);
        // Up to 15000 ms covers the request, status polling and stream start.
        assertTrue(waitFor(player::isInPlayingState, 15000));
        return player;
    }

    @Test
    public void aSearchPlaysTheFirstSegmentWithTheStatusUrl() {
        HLiveVideoView player = searchYesterdayMorning(openHistory());
        Map<String, String> start = last("historyVideo/start");
        // 8 * 3600 = 28800 s after midnight, which is 08:00, the start of the first segment.
        assertEquals(String.valueOf(midnight(-1) + 8 * 3600), start.get("beginTime"));
        // 9 * 3600 + 1800 = 34200 s, which is 09:30, the end of that segment.
        assertEquals(String.valueOf(midnight(-1) + 9 * 3600 + 1800), start.get("endTime"));
        // the status poll's rtmp (stream .../C0901/<streamId>) with the session id
        String url = ReflectionHelpers.getField(player, "mUrl");
        assertTrue(url, url.matches("rtmp://127\\.0\\.0\\.1/history/C0901/ST[^/?]+\\?sid="
                + last("historyVideo/status").get("sessionId")));
    }

    @Test
    public void searchingWithoutDateOrRangeShowsTheMessage() {
        VideoPlayActivity a = openHistory();
        // Counted before both searches so the last assertion proves neither empty search sent a
        // request.
        int before = server.calls("historyVideo/request").size();
        click(a.findViewById(R.id.bt_search));
        assertEquals(app().getString(R.string.h_video_select_empty), toast());
        pickDate(a.findViewById(R.id.tv_date), -1, 12, 0);
        click(a.findViewById(R.id.bt_search));
        assertEquals(app().getString(R.string.h_video_range_empty), toast());
        assertEquals(before, server.calls("historyVideo/request").size());
    }

    @Test
    public void aSeekOnTheRulersSkipsToTheTimeUnderTheCursor() {
        VideoPlayActivity a = openHistory();
        searchYesterdayMorning(a);
        // the searched range 08:00-12:00: the middle of the segment ruler is 10:00
        int skips = server.calls("historyVideo/skip").size();
        TimeRuleView ruler = a.findViewById(R.id.rl_time);
        // Dragging from x = 0 to half the width brings the ruler's middle under the cursor.
        drag(ruler, 0, ruler.getWidth() / 2f);
        assertTrue(waitFor(() -> server.calls("historyVideo/skip").size() > skips, 5000));
        // midnight(-1) + 36000 is 10:00.
        assertEquals(String.valueOf(midnight(-1) + 10 * 3600), last("historyVideo/skip").get("time"));
        // the day ruler starts on 08:00; dragging it 90 dp to the left brings 08:15 under the cursor
        RuleView day = a.findViewById(R.id.rvTime);
        float dp = a.getResources().getDisplayMetrics().density;
        // Pixels are dp times density; 300 dp to 210 dp moves the ruler 90 dp left, and 08:15 is 8
        // * 3600 + 900 s.
        drag(day, 300 * dp, 210 * dp);
        // skips + 1, because the first drag already added one skip call.
        assertTrue(waitFor(() -> server.calls("historyVideo/skip").size() > skips + 1, 5000));
        assertEquals(String.valueOf(midnight(-1) + 8 * 3600 + 15 * 60), last("historyVideo/skip").get("time"));
    }

    @Test
    public void aSpeedChangeStopsAndStartsTheStreamWithTheNewSpeed() {
        HLiveVideoView player = searchYesterdayMorning(openHistory());
        Map<String, String> first = last("historyVideo/start");
        int stops = server.calls("historyVideo/stop").size();
        ((Spinner) player.findViewById(R.id.speed)).setSelection(3); // 2x
        assertTrue(waitFor(() -> server.calls("historyVideo/stop").size() > stops
                && !last("historyVideo/start").equals(first) && player.isInPlayingState(), 10000));
        Map<String, String> start = last("historyVideo/start");
        assertEquals("2", start.get("speed"));
        long begin = Long.parseLong(start.get("beginTime"));
        // The restart begins where playback stood, so begin must fall in the first minute after
        // 08:00, between 28800 and 28859 s past midnight.
        assertTrue(begin >= midnight(-1) + 8 * 3600 && begin < midnight(-1) + 8 * 3600 + 60);
        // endTime is exactly one second after beginTime.
        assertEquals(begin + 1, Long.parseLong(start.get("endTime")));
    }

    @Test
    public void pauseAndResumeReachTheServer() {
        HLiveVideoView player = searchYesterdayMorning(openHistory());
        int pauses = server.calls("historyVideo/pause").size();
        int skips = server.calls("historyVideo/skip").size();
        // The first click on start pauses; the second resumes, which the server sees as a skip
        // with time "0".
        click(player.findViewById(R.id.start));
        assertTrue(waitFor(() -> server.calls("historyVideo/pause").size() > pauses, 5000));
        click(player.findViewById(R.id.start));
        assertTrue(waitFor(() -> server.calls("historyVideo/skip").size() > skips, 5000));
        assertEquals("0", last("historyVideo/skip").get("time"));
        assertTrue(player.isInPlayingState());
    }
}
