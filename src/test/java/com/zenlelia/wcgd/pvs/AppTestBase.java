package com.zenlelia.wcgd.pvs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.PlatformServer;

/**
 * The host's part for the job tests: the stand-in platform server on 127.0.0.1 (RabbitMQ must run, see
 * scripts/rabbitmq.sh), and what Android's activity manager would do: start the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static PlatformServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = PlatformServer.start(0, "stubs/server/data.json", "127.0.0.1", 5672);
        }
    }

    private String[] crashLogs;

    @Before
    public void noteCrashLogs() {
        crashLogs = new File(MConstants.PATH_ERROR_LOG).list();
    }

    @After
    public void closeActivities() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        Screen.run(100);
        // an uncaught exception anywhere (CrashHandler writes its report) fails the job
        String[] now = new File(MConstants.PATH_ERROR_LOG).list();
        if (now != null && now.length > (crashLogs == null ? 0 : crashLogs.length)) {
            List<String> added = new ArrayList<>(Arrays.asList(now));
            if (crashLogs != null) added.removeAll(Arrays.asList(crashLogs));
            throw new AssertionError(new String(Files.readAllBytes(
                    new File(MConstants.PATH_ERROR_LOG, added.get(0)).toPath()), StandardCharsets.UTF_8));
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** Waits until the app starts an activity of that class, and starts it as the system would. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A next(Class<A> cls) {
        Intent[] found = new Intent[1];
        boolean ok = waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (!ok) throw new AssertionError("not started: " + cls.getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast());
        return start(cls, found[0]);
    }

    protected boolean waitFor(BooleanSupplier condition, long millis) {
        return Screen.waitFor(condition, millis);
    }

    protected void click(View view) {
        view.performClick();
        Screen.run(50);
    }

    /** Scrolls a paged list to its bottom until it holds all its rows, then once more after the last page. */
    protected void scrollToTheEnd(RecyclerView list, int rows) {
        for (int round = 0; round < 2; round++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() == rows, 3000);
            Screen.run(300);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** What the pull gesture does at its end (its animation doesn't finish here): the refresh listener runs. */
    protected void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        Screen.run(50);
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the login screen with the stand-in server's address and the user's credentials, and logs in. */
    protected LoginActivity fillLogin(LoginActivity a, String user, String password) {
        return fillLogin(a, user, password, server.port());
    }

    /** The same, for a platform server on another port. */
    protected LoginActivity fillLogin(LoginActivity a, String user, String password, int port) {
        type(a, R.id.et_account, user);
        type(a, R.id.et_password, password);
        type(a, R.id.et_server_ip, "127.0.0.1");
        type(a, R.id.et_port, String.valueOf(port));
        a.findViewById(R.id.cb_protocol).performClick();
        click(a.findViewById(R.id.bt_login));
        return a;
    }

    protected MainActivity login(String user, String password) {
        fillLogin(start(LoginActivity.class), user, password);
        return next(MainActivity.class);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
