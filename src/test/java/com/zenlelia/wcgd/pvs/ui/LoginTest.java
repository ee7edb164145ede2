/*
 * Drives the login screen against the local platform server and checks what each outcome leaves
 * behind: the global user id, the current and saved user and server records, the server's recorded
 * calls and the next started activity. Each test starts activities with start or login, acts
 * through click, type and fillLogin, and reads results with toast, next and waitFor. Assertions
 * about server calls compare counts taken before and after an action. The auto-login test also
 * reads the server's session map by reflection, to check that logging out removes the session the
 * auto login opened.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Jobs 2-4: log in, saved users and servers, remember password and auto login. */
public class LoginTest extends AppTestBase {

    /**
     * Fetched from the app component on each call instead of being kept in a field.
     */
    private DataManager data() {
        return App.getAppComponent().getDataManager();
    }

    @Test
    public void loginReachesTheMainScreenAndSavesUserAndServer() {
        // login is expected to end on the main screen. The assertions below then read the global
        // user id, the current and saved records, and the last login request.
        login("admin", "admin123");
        assertEquals("10001", MConstants.USERID);
        assertEquals("admin", data().getUserInfo().getUsername());
        assertEquals("127.0.0.1", data().getServerInfo().getServerIP());
        // The server info keeps the port as text, so the local server's port is compared as a
        // string.
        assertEquals(String.valueOf(server.port()), data().getServerInfo().getServerPort());
        assertEquals("admin", data().loadLoginUserInfo().get(0).getUsername());
        assertEquals("127.0.0.1", data().loadLoginServerInfo().get(0).getServerIP());
        // The last recorded user/login request must carry a non-empty mac parameter. The call list
        // is fetched twice only to index its last element.
        assertTrue(server.calls("user/login").get(server.calls("user/login").size() - 1).get("mac").length() > 0);
    }

    @Test
    public void theLoginChecksRefuseBeforeAnyRequest() {
        // Login calls counted before any click, so the final check proves that none of the three
        // refused attempts reached the server.
        int before = server.calls("user/login").size();
        // An empty password is refused first. Each later step fixes one field and breaks the next
        // one: first an IP with only three parts, then an eleven-digit port.
        LoginActivity a = fillLogin(start(LoginActivity.class), "admin", "");
        assertEquals("登录参数不能为空", toast());
        type(a, R.id.et_password, "admin123");
        type(a, R.id.et_server_ip, "127.0.0");
        click(a.findViewById(R.id.bt_login));
        assertEquals("服务器地址格式错误", toast());
        type(a, R.id.et_server_ip, "127.0.0.1");
        type(a, R.id.et_port, "12345678901");
        click(a.findViewById(R.id.bt_login));
        assertEquals("端口格式错误", toast());
        assertEquals(before, server.calls("user/login").size());
        // No activity start is queued, so the screen stayed on login after every refusal.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        fillLogin(start(LoginActivity.class), "admin", "wrong123");
        // The toast text comes from the server's answer, so it is polled for up to 10 seconds
        // instead of read at once.
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast()), 10000));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aSavedUserIsPickedAndDeleted() {
        // Two logins leave two saved users, so the picker list has two rows, and their order is
        // not assumed.
        login("admin", "admin123");
        login("test01", "test123456");
        LoginActivity a = start(LoginActivity.class);
        click(a.findViewById(R.id.ib_user_select));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.lv_listview);
        // With exactly two saved users, if row 0 isn't admin then row 1 is.
        int admin = list.getAdapter().getItem(0).equals("admin") ? 0 : 1;
        // Picking the saved row fills both the account and the stored password.
        list.performItemClick(null, admin, admin);
        assertEquals("admin", ((EditText) a.findViewById(R.id.et_account)).getText().toString());
        assertEquals("admin123", ((EditText) a.findViewById(R.id.et_password)).getText().toString());

        // A row view for admin's position is built straight from the adapter. Its delete button
        // removes that saved user, leaving test01 as the only entry.
        View row = list.getAdapter().getView(admin, null, list);
        click(row.findViewById(R.id.ib_delete));
        List<LoginUserInfo> users = data().loadLoginUserInfo();
        assertEquals(1, users.size());
        assertEquals("test01", users.get(0).getUsername());
    }

    @Test
    public void autoLoginReachesTheMainScreenWithTheUsersQueueAfterAnExit() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LoginActivity a = start(LoginActivity.class);
        // Both boxes are ticked before logging in, so the saved user keeps its password and the
        // later splash start can log in without input.
        a.findViewById(R.id.cb_rember_psd).performClick();
        a.findViewById(R.id.cb_auto_login).performClick();
        fillLogin(a, "admin", "admin123");
        MainActivity main = next(MainActivity.class);
        // The queue name is the user id followed by the MAC. It is recorded now to prove that the
        // auto login rebuilds the same one.
        String queue = MConstants.USERID + MConstants.MAC;
        // back -> 确定退出吗 -> 确定
        main.onBackPressed();
        Screen.run(100);
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.run(100);
        // Confirming the exit clears the global user id, so the later 10001 can only come from the
        // auto login.
        assertEquals("", MConstants.USERID);

        // Sessions open before the auto login. Once its logout finishes, the server's set must
        // equal this snapshot again.
        Set<String> sessions = sessions();
        start(SplashActivity.class);
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // The agreement dialog may or may not show on this start, so it is accepted only when it
        // is showing.
        if (agreement != null && agreement.isShowing()) click(agreement.findViewById(R.id.btn_agree));
        main = next(MainActivity.class);
        assertEquals("10001", MConstants.USERID);
        assertEquals(queue, MConstants.USERID + MConstants.MAC);
        assertFalse(data().getIsLogout());
        // logging out ends the auto login's own session on the server
        click(main.findViewById(R.id.bt_logout));
        assertNotNull(next(LoginActivity.class));
        // The server-side session removal is polled for up to 5 seconds rather than checked once.
        assertTrue(waitFor(() -> sessions().equals(sessions), 5000));
    }

    /** The server's open sessions (their Authorization values). */
    @SuppressWarnings("unchecked")
    private static Set<String> sessions() {
        // The key set is copied into a new set while holding the server's monitor, so the result
        // is a snapshot that later logins and logouts don't change. The map is read by reflection
        // from the field named tokens.
        synchronized (server) {
            return new HashSet<>(((Map<String, String>) ReflectionHelpers.getField(server, "tokens")).keySet());
        }
    }
}
