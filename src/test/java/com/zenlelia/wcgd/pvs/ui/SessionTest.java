/*
 * Robolectric tests for logging out, confirming the exit from the main screen, and a session
 * refresh that fails. Each test logs in as admin first. dialog() waits up to 10 seconds for the
 * latest dialog to be a showing AlertDialog. Server requests are checked against a count taken
 * before the action, so only new requests count.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.mq.NoVoiceService;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;

/** Jobs 5 and 6: log out, exit, and the session keep-alive. */
public class SessionTest extends AppTestBase {

    private AlertDialog dialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutSendsTheTokenAndReachesTheLoginScreen() {
        MainActivity main = login("admin", "admin123");
        int before = server.calls("user/logout").size();
        click(main.findViewById(R.id.bt_logout));
        assertNotNull(next(LoginActivity.class));
        assertTrue(main.isFinishing());
        assertTrue(waitFor(() -> server.calls("user/logout").size() > before, 5000));
        List<Map<String, String>> calls = server.calls("user/logout");
        // Checks the last logout request carries the session token as a Bearer header.
        assertTrue(calls.get(calls.size() - 1).get("Authorization").startsWith("Bearer "));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = login("admin", "admin123");
        // Called directly, as a back key press would.
        main.onBackPressed();
        AlertDialog ask = dialog();
        assertTrue(Screen.shows("确定退出吗"));
        // Confirming the exit dialog must finish the main screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.run(100);
        assertTrue(main.isFinishing());
        assertEquals(-1, MConstants.MQ_PORT); // the MQ address and queue are released
    }

    @Test
    public void aFailedSessionRefreshLogsOut() {
        MainActivity main = login("admin", "admin123");
        // Makes the fake server refuse the next session refresh.
        server.expireSessions();
        int refreshes = server.calls("user/refreshSession").size();
        // the service MainActivity starts (the device decodes its one-second silent R.raw.no_voice): its timer
        // broadcasts at once, then every 20 minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Robolectric does not run a started service, so the test builds one itself and calls
        // onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(NoVoiceService.class).create().startCommand(0, 1);
        // A failed refresh must lead to a dialog telling the user to log in again.
        AlertDialog out = dialog();
        assertTrue(server.calls("user/refreshSession").size() > refreshes);
        assertTrue(Screen.shows("登录失效,请重新登录"));
        // Its positive button must open the login screen and finish the main screen.
        out.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(next(LoginActivity.class));
        assertTrue(main.isFinishing());
    }
}
