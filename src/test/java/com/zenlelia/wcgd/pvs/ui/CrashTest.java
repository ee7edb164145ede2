/*
 * Checks the crash path. CrashHandler, the default uncaught exception handler, writes a report
 * under MConstants.PATH_ERROR_LOG, finishes the current activity and starts CrashDialogActivity
 * with FLAG_ACTIVITY_NEW_TASK. logs() takes a snapshot of the folder's file names, so the single
 * new report is found by set difference. The exception comes from a message posted to the main
 * looper. The looper in the test throws it to the caller, so the test passes it to the handler
 * itself, and finally puts the same handler back as the default.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.component.CrashHandler;
import com.zenlelia.wcgd.pvs.ui.main.activity.CrashDialogActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Job 21: an uncaught exception writes the error log and opens the crash screen. */
public class CrashTest extends AppTestBase {

    private Set<String> logs() {
        // File.list returns null when the folder does not exist yet, which counts as no logs.
        String[] names = new File(MConstants.PATH_ERROR_LOG).list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void anUncaughtExceptionWritesTheLogAndOpensTheCrashScreen() throws Exception {
        MainActivity main = login("test01", "test123456");
        Set<String> before = logs();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler); // App.onCreate registered it
        shadowOf(app()).clearNextStartedActivities();
        // Throwing inside a posted Runnable makes the exception happen on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("boom on the main thread");
        });
        try {
            // the host's looper hands the exception over; the runtime gives it to the default handler
            try {
                Screen.run(50);
            } catch (IllegalStateException ex) {
                // The exception thrown out of the looper is passed on as the runtime would pass
                // it, so the report's stack trace contains this test class.
                handler.uncaughtException(Thread.currentThread(), ex);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        Set<String> added = logs();
        added.removeAll(before);
        // Exactly one new file must appear, so one exception produces one report.
        assertEquals(1, added.size());
        String report = new String(Files.readAllBytes(new File(MConstants.PATH_ERROR_LOG, added.iterator().next())
                .toPath()), StandardCharsets.UTF_8);
        // The report starts with the device heading followed by CRLF, and the error heading comes
        // before the exception's toString and stack trace.
        assertTrue(report.startsWith("设备信息：\r\n"));
        assertTrue(report.contains(Build.MODEL + "  " + Build.VERSION.RELEASE + "  " + Build.MANUFACTURER));
        assertTrue(report.contains("错误信息：\r\njava.lang.IllegalStateException: boom on the main thread"));
        assertTrue(report.contains("at " + CrashTest.class.getName()));
        new File(MConstants.PATH_ERROR_LOG, added.iterator().next()).delete(); // expected here

        assertTrue(main.isFinishing());
        // peek leaves the intent queued, so next() can still open the crash screen from it.
        Intent shown = shadowOf(app()).peekNextStartedActivity();
        assertNotNull(shown);
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CrashDialogActivity dialog = next(CrashDialogActivity.class);
        assertTrue(Screen.shows("很抱歉,程序出现异常,即将退出"));
        click(dialog.findViewById(R.id.bt_crash_ok));
        assertTrue(dialog.isFinishing());
    }
}
