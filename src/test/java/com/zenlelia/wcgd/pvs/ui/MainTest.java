/*
 * Exercises the main screen after a login. It checks which fragment fills the content area for
 * each tab and for the list/map switch, when the unread dot shows, and how alarms raised on the
 * local server travel over the message queue to acknowledgements and notifications. Small helpers
 * find the visible fragment in fl_main_content, count the visible ones, read the dot's visibility,
 * and clear the user's messages on the server before posting the refresh event. Results are polled
 * with waitFor because queue deliveries and server answers arrive later. The recreate tests fetch
 * the new activity instance from the Robolectric controller.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.mq.RabbitMQConnectionFactory;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.fragment.CollectFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MapFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MessageFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.VideoDownFragment;
import com.zenlelia.wcgd.pvs.ui.video.fragment.VideoListFragment;

import com.rabbitmq.client.Connection;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Job 7: the main shell: tabs, list/map switch, unread dot, MQ receiver and notifications. */
public class MainTest extends AppTestBase {

    /** The fragment shown in fl_main_content. */
    private static Fragment shown(MainActivity main) {
        // Returns the first added, non-hidden fragment hosted in the content container. When there
        // is none it returns null, which makes the instanceof checks fail instead of throwing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_main_content) return f;
        }
        return null;
    }

    /** How many fragments fl_main_content shows at once. */
    private static int shownCount(MainActivity main) {
        // Counted rather than found, so a recreated screen that shows an extra restored fragment
        // yields more than one.
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_main_content) n++;
        }
        return n;
    }

    private static boolean dotShown(MainActivity main) {
        return main.findViewById(R.id.iv_botom_info).getVisibility() == View.VISIBLE;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The user's messages cleared on the server (as the messages tab does), then its refresh event. */
    private static void clearMessages() throws Exception {
        // A plain POST straight to the server's removeByUser with msgCode 8018, so the test, not
        // the app, decides when the unread count drops. A status other than 200 fails the test at
        // once.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/ydjk/app/rabbitmq/removeByUser?msgCode=8018&confirm=30").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        // The refresh event follows the completed request, so when the app re-reads the unread
        // count the server already holds none.
        RxBus.getDefault().post(new CommonEvent(1522));
    }

    @Test
    public void afterLoginTheListTabShowsAndTheDotFollowsTheUnreadCount() throws Exception {
        server.raiseAlarm("C0101"); // the user has unread messages at login
        MainActivity main = login("test01", "test123456");
        // The list tab is the default after login, and its radio button is checked.
        assertTrue(waitFor(() -> shown(main) instanceof VideoListFragment, 5000));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_list)).isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_home).getVisibility());
        // the login's rabbitmq/unRead answered, then cleared: a known state with nothing in flight
        assertTrue(waitFor(() -> dotShown(main), 10000));
        // Each clear is followed by a wait for the dot to hide. The next raiseAlarm then starts
        // from zero unread, so the dot can only return through the queue message.
        clearMessages();
        assertTrue(waitFor(() -> !dotShown(main), 10000));
        // an alarm for the user: the MQ message refreshes rabbitmq/unRead and the dot shows
        server.raiseAlarm("C0101");
        assertTrue(waitFor(() -> dotShown(main), 10000));
        clearMessages();
        assertTrue(waitFor(() -> !dotShown(main), 10000));
    }

    @Test
    public void theTabsAndTheListMapSwitchShowTheirFragments() {
        MainActivity main = login("admin", "admin123");
        click(main.findViewById(R.id.rb_message));
        assertTrue(waitFor(() -> shown(main) instanceof MessageFragment, 5000));
        // The list/map switch rg_home is INVISIBLE on the other tabs and becomes VISIBLE again
        // once rb_list is back.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rg_home).getVisibility());
        click(main.findViewById(R.id.rb_collect));
        assertTrue(waitFor(() -> shown(main) instanceof CollectFragment, 5000));
        click(main.findViewById(R.id.rb_video_down));
        assertTrue(waitFor(() -> shown(main) instanceof VideoDownFragment, 5000));
        click(main.findViewById(R.id.rb_list));
        assertTrue(waitFor(() -> shown(main) instanceof VideoListFragment, 5000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_home).getVisibility());
        // The map/list switch swaps the fragment inside the list tab without changing tabs.
        click(main.findViewById(R.id.radioButton_map));
        assertTrue(waitFor(() -> shown(main) instanceof MapFragment, 5000));
        click(main.findViewById(R.id.radioButton_list));
        assertTrue(waitFor(() -> shown(main) instanceof VideoListFragment, 5000));
    }

    @Test
    public void anAlarmOnTheQueueIsAckedAndNotifiedAndTheTapOpensTheMessagesTab() throws Exception {
        MainActivity main = login("admin", "admin123");
        // Acks counted before the alarm, so any growth proves that this alarm's message was
        // acknowledged.
        int acks = server.acks().size();
        server.raiseAlarm("C0101");
        assertTrue(waitFor(() -> shadowOf(notifications()).size() > 0, 10000));
        assertTrue(waitFor(() -> server.acks().size() > acks, 10000));
        String ack = server.acks().get(server.acks().size() - 1);
        // The ack body must be exactly a JSON object with a non-empty id string followed by
        // msgCode 8018, in that key order. On failure the body itself is the assertion message.
        assertTrue(ack, ack.matches("\\{\"id\":\"[^\"]+\",\"msgCode\":\"8018\"}"));
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        Notification n = shown.get(shown.size() - 1);
        // The notification text must end with the fixed alarm suffix that follows the camera name.
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("发生告警"));
        // the tap: the system delivers the notification's intent to the singleTask MainActivity
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // onNewIntent is invoked by reflection with the saved intent, in place of the system's
        // delivery to the running activity. The 200 ms of looper time lets the tab switch finish,
        // since the checks after it don't poll.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, tap));
        Screen.run(200);
        assertTrue(shown(main) instanceof MessageFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_message)).isChecked());
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheTabItHad() {
        MainActivity main = login("admin", "admin123");
        click(main.findViewById(R.id.rb_message));
        assertTrue(waitFor(() -> shown(main) instanceof MessageFragment, 5000));
        main.recreate(); // a rotation: the fragments come back from the saved state
        Screen.run(500);
        // recreate leaves main as the old instance, so the new one is taken from the controller
        // field of its shadow.
        MainActivity again = (MainActivity) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).get();
        // Exactly one fragment may be visible. A restored fragment plus a freshly added one would
        // make this two or more.
        assertEquals(1, shownCount(again));
        assertTrue(shown(again) instanceof MessageFragment);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_message)).isChecked());
        click(again.findViewById(R.id.rb_list));
        assertTrue(waitFor(() -> shown(again) instanceof VideoListFragment, 5000));
        // Switching tabs after the recreate must hide the restored message fragment, so the count
        // stays at one.
        assertEquals(1, shownCount(again));
    }

    @Test
    public void aRecreatedMainScreenStillGetsEveryMessage() {
        MainActivity main = login("op_west", "West2024");
        server.raiseAlarm("C0101"); // notified once the receive loop runs
        assertTrue(waitFor(() -> shadowOf(notifications()).size() > 0, 10000));
        main.recreate(); // as the system does on a rotation: the old receive loop must end
        Screen.run(1000);
        // Counted after the recreate has settled, so only the three new alarms are measured.
        int before = shadowOf(notifications()).size();
        for (int i = 0; i < 3; i++) server.raiseAlarm("C0101");
        // The wait's result isn't asserted. The equality check below fails both when too few
        // notifications arrive before the timeout and when extra ones arrive, for example from a
        // second receive loop.
        waitFor(() -> shadowOf(notifications()).size() >= before + 3, 10000);
        assertEquals(before + 3, shadowOf(notifications()).size());
    }

    @Test
    public void aMessageTheAppCannotReadLeavesEveryLaterAlarmNotified() throws Exception {
        login("test01", "test123456");
        server.raiseAlarm("C0101"); // notified once the receive loop runs
        assertTrue(waitFor(() -> shadowOf(notifications()).size() > 0, 10000));
        // a message on the user's queue that isn't the platform's JSON
        Connection c = RabbitMQConnectionFactory.getSingleInstance().newConnection();
        c.createChannel().basicPublish(MConstants.MQ_exchangeName, MConstants.USERID + MConstants.MAC, null, "ping".getBytes("UTF-8"));
        c.close();
        // One second lets the receive loop take the unreadable message before the count is taken.
        Screen.run(1000);
        int before = shadowOf(notifications()).size();
        // Each of the four later alarms must add exactly one notification, so the loop kept
        // running past the bad message.
        for (int i = 0; i < 4; i++) server.raiseAlarm("C0101");
        waitFor(() -> shadowOf(notifications()).size() >= before + 4, 10000);
        assertEquals(before + 4, shadowOf(notifications()).size());
    }
}
