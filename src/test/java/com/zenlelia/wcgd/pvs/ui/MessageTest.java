/*
 * Checks the messages tab against the local platform server. Alarms raised there arrive over the
 * message queue as notifications, light the unread dot and show up in the list after a refresh.
 * The list's read, delete, clear and paging actions reach the server as recorded calls. Helpers
 * open the tab and return its RecyclerView, read a row's title and unread mark by adapter
 * position, and confirm the latest dialog after checking its message. The last test starts a
 * second server and stops it mid-session to check that a failed refresh ends the spinner.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.message.adapter.MessageAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.PlatformServer;

/** Job 19: alarm messages (MQ 8018, unread dot, list, read on tap, delete checked, clear all). */
public class MessageTest extends AppTestBase {

    private RecyclerView list(MainActivity main) {
        // The tab is clicked first so that the swipe layout and its list exist in the window.
        click(main.findViewById(R.id.rb_message));
        View tab = main.findViewById(R.id.swip_refresh);
        return tab.findViewById(R.id.view_main);
    }

    private View row(RecyclerView rv, int i) {
        // Returns null when the position has no bound view holder, for example before the list is
        // filled. title then returns null and the waits keep polling.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private String title(RecyclerView rv, int i) {
        View r = row(rv, i);
        return r == null ? null : ((TextView) r.findViewById(R.id.tvTitle)).getText().toString();
    }

    private boolean unreadDot(RecyclerView rv, int i) {
        // Unlike title, this assumes the row is bound. Callers either check row first or wait
        // until data is shown.
        return row(rv, i).findViewById(R.id.iv_msg_info).getVisibility() == View.VISIBLE;
    }

    private void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must be showing and its text must be on screen before the positive button is
        // pressed.
        assertTrue(dialog.isShowing());
        assertTrue(Screen.shows(message));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A pull on the list: the layout's refresh listener runs (its spinner animation ends only in drawn frames). */
    private boolean notified(String text) {
        // Returns true when any posted notification's text equals the given string exactly.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }

    @Test
    public void anAlarmArrivesByMqShowsUnreadAndATapMarksItRead() throws Exception {
        // the first-start path: the phone permission granted, the device id (empty here) names the queue
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server.raiseAlarm("C0104");
        MainActivity main = login("test01", "test123456");
        View dot = main.findViewById(R.id.iv_botom_info);
        RecyclerView rv = list(main);
        // the list and the login's unread count arrived: nothing is in flight when it is cleared
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0 && dot.getVisibility() == View.VISIBLE, 10000));
        // 清空 and confirm: a clean list
        int clears = server.calls("rabbitmq/removeByUser").size();
        click(main.findViewById(R.id.tvOperate));
        confirm("确认清空消息列表？");
        // The clear empties the list and also turns off the tab's unread dot.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0 && dot.getVisibility() != View.VISIBLE, 10000));
        assertEquals(clears + 1, server.calls("rabbitmq/removeByUser").size());

        server.raiseAlarm("C0101");
        // Allows 15 seconds for delivery through the queue.
        assertTrue("by MQ", waitFor(() -> notified("断桥残雪发生告警"), 15000));
        assertTrue("unread dot", waitFor(() -> dot.getVisibility() == View.VISIBLE, 10000));

        // A pull reloads the list, so the new alarm shows at the top, still unread.
        pullToRefresh(main.findViewById(R.id.swip_refresh));
        assertTrue(waitFor(() -> "断桥残雪".equals(title(rv, 0)), 10000));
        assertEquals("断桥残雪发生告警", ((TextView) row(rv, 0).findViewById(R.id.tvDesc)).getText().toString());
        assertTrue(unreadDot(rv, 0));

        // Cleared so that the intent read next comes from the row click.
        shadowOf(app()).clearNextStartedActivities();
        click(row(rv, 0));
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C0101", play.getStringExtra("resid"));
        assertEquals("断桥残雪", play.getStringExtra("Name"));
        assertEquals(1, play.getIntExtra("hasPtz", -1));

        // Opening the message marks it read: the row's mark and the tab dot both go off, and the
        // last update request carries readStatus 20.
        assertTrue("read", waitFor(() -> row(rv, 0) != null && !unreadDot(rv, 0), 10000));
        assertTrue("dot off", waitFor(() -> dot.getVisibility() != View.VISIBLE, 10000));
        List<Map<String, String>> updates = server.calls("rabbitmq/update");
        assertEquals("20", updates.get(updates.size() - 1).get("readStatus"));
    }

    @Test
    public void deletingACheckedMessageRemovesItOnTheServer() {
        MainActivity main = login("test01", "test123456");
        server.raiseAlarm("C0102");
        server.raiseAlarm("C0103");
        RecyclerView rv = list(main);
        // Row 0's id is kept so that its removal can be checked both on the server and in the
        // reloaded data.
        assertTrue(waitFor(() -> "苏堤南口".equals(title(rv, 0)) && "白堤".equals(title(rv, 1)), 10000));
        MessageAdapter adapter = (MessageAdapter) rv.getAdapter();
        String checked = adapter.getData().get(0).getId();

        // Edit mode turns the operate button into delete. The 100 ms lets the rows rebind with
        // their check boxes before one is clicked.
        click(main.findViewById(R.id.cbEdit));
        assertEquals("删除", ((TextView) main.findViewById(R.id.tvOperate)).getText().toString());
        Screen.run(100);
        click(row(rv, 0).findViewById(R.id.cbCheck));
        click(main.findViewById(R.id.tvOperate));
        confirm("确认删除勾选的消息吗？");

        // the list reloaded from the server no longer has it
        assertTrue(waitFor(() -> "白堤".equals(title(rv, 0))
                && adapter.getData().stream().noneMatch(r -> r.getId().equals(checked)), 10000));
        List<Map<String, String>> removes = server.calls("rabbitmq/removeById");
        // The last removeById request carries that same id.
        assertEquals(checked, removes.get(removes.size() - 1).get("id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = login("test01", "test123456");
        // 21 alarms are one more than the first page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) server.raiseAlarm("C0107");
        int pages = server.calls("rabbitmq/list").size();
        RecyclerView rv = list(main);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 20, 10000));
        // Scrolling to the last loaded row triggers the next page.
        rv.scrollToPosition(19);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 20, 10000));
        List<Map<String, String>> calls = server.calls("rabbitmq/list");
        // Two list calls are expected: the first page when the tab opens, and pageNumber 2 after
        // the scroll.
        assertEquals(pages + 2, calls.size());
        assertEquals("2", calls.get(calls.size() - 1).get("pageNumber"));
    }

    @Test
    public void aRefreshWhileTheServerIsDownEndsTheSpinnerWithTheError() throws Exception {
        // a platform server of the user's own, which goes down while the messages tab is open
        PlatformServer down = PlatformServer.start(0, "stubs/server/data.json", "127.0.0.1", 5672);
        fillLogin(start(LoginActivity.class), "test01", "test123456", down.port());
        MainActivity main = next(MainActivity.class);
        list(main);
        // At least one list request has reached this server before it stops, so the tab has
        // loaded.
        assertTrue(waitFor(() -> down.calls("rabbitmq/list").size() > 0, 10000));
        Screen.run(300);
        down.stop();

        // Earlier toasts are reset so that the one read below comes from the failed refresh.
        ShadowToast.reset();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swip_refresh);
        pullToRefresh(swipe);
        // The spinner must stop after the failure, and a non-empty error toast must show.
        assertTrue("spinner ends", waitFor(() -> !swipe.isRefreshing(), 10000));
        assertTrue(toast() != null && !toast().isEmpty());
    }
}
