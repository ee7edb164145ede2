/*
 * Covers history video downloads, from the player's history page to the download tab. This
 * includes the range dialog and its checks, the download through FileDownloader, the
 * finishDownload and removeDownload calls, an MQ message that cancels a task, and opening a
 * finished file. Robolectric only records services, so setUpHost binds DownloadService by hand,
 * and startStartedServices creates FileDownloader's in-process service whenever the app has asked
 * for it. stopServices destroys all of them after each test. stored() saves tasks through
 * DataManager, so the tab tests begin from known rows.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.service.DownloadService;
import com.zenlelia.wcgd.pvs.ui.main.activity.LocalVideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenlelia.wcgd.pvs.utils.DateUtil;
import com.zenlelia.wcgd.pvs.widget.AnimDownloadProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Job 18: download a history range, watch it, delete it, play the file. */
public class HistoryDownloadTest extends AppTestBase {
    /**
     * This holds every service controller created in a test, and stopServices destroys them all,
     * so no service outlives the test.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    /** What Android would do: the services the app binds, bound. */
    private void bindable(Class<? extends android.app.Service> cls) {
        // create() runs the service's onCreate. The binder from onBind is then registered for this
        // intent, so the app's bindService receives it as though connected.
        ServiceController<?> c = Robolectric.buildService(cls).create();
        services.add(c);
        Intent intent = new Intent(app(), cls);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app(), cls),
                c.get().onBind(intent));
    }

    @Before
    public void setUpHost() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers 1 << 20 (1,048,576) blocks, all free and available, for the root path, so the
        // free-space check has room.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20); // free space, as FileDownloader sees it
        bindable(DownloadService.class);
    }

    /** What Android would do when the app starts FileDownloader's service (it runs in the app's process). */
    private void startStartedServices() {
        Intent i;
        // Drains every recorded startService intent. Only FileDownloader's shared main-process
        // service is created, and startCommand(0, 1) passes flags 0 and start id 1.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (FileDownloadService.SharedMainProcessService.class.getName().equals(i.getComponent().getClassName())) {
                services.add(Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, i).create()
                        .startCommand(0, 1));
            }
        }
    }

    @After
    public void stopServices() {
        for (ServiceController<?> c : services) c.destroy();
    }

    /**
     * Set by openHistory and downloadTab. Tests use it to switch tabs after the player has been
     * finished.
     */
    private MainActivity main;

    private VideoPlayActivity openHistory() {
        main = login("admin", "admin123");
        return history();
    }

    /** The player on C0901, on its 历史 page. */
    private VideoPlayActivity history() {
        Intent intent = new Intent(app(), VideoPlayActivity.class)
                .putExtra("Name", "机房门口球机").putExtra("resid", "C0901").putExtra("hasPtz", 1);
        VideoPlayActivity a = start(VideoPlayActivity.class, intent);
        click(a.findViewById(R.id.radioButton_history));
        // rl_time exists once the history page has been built. The wait gives up after 5 s.
        assertTrue(waitFor(() -> a.findViewById(R.id.rl_time) != null, 5000));
        return a;
    }

    /** Opens the download dialog and fills start and end (yesterday). */
    private Dialog downloadDialog(VideoPlayActivity a, int h1, int m1, int h2, int m2) {
        click(a.findViewById(R.id.bt_download));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Day offset -1 picks yesterday with the given hour and minute. tv_date takes the start
        // time and spTime the end time.
        HistoryPlaybackTest.pickDate(dialog.findViewById(R.id.tv_date), -1, h1, m1);
        HistoryPlaybackTest.pickDate(dialog.findViewById(R.id.spTime), -1, h2, m2);
        return dialog;
    }

    @Test
    public void aRequestedRangeIsDownloadedAndReportedFinished() {
        VideoPlayActivity a = openHistory();
        // finishDownload calls are counted first, so the report for this download is the one at
        // index finishes.
        int finishes = server.calls("historyVideo/finishDownload").size();
        click(downloadDialog(a, 8, 0, 8, 5).findViewById(R.id.bt_download));
        // not on Wi-Fi and no setting: the app asks
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screen.shows("当前不是WiFi网络,是否下载"));
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // The task is created asynchronously, and the toast shows it has been created.
        assertTrue(waitFor(() -> "创建任务成功".equals(toast()), 10000));
        List<Map<String, String>> requests = server.calls("historyVideo/requestDownload");
        // The last requestDownload call belongs to this dialog. Its times carry the picked hour
        // and minute with the seconds set to 00.
        Map<String, String> request = requests.get(requests.size() - 1);
        assertTrue(request.get("beginTime").endsWith(" 08:00:00"));
        assertTrue(request.get("endTime").endsWith(" 08:05:00"));

        a.finish();
        click(main.findViewById(R.id.rb_video_down));
        RecyclerView list = main.findViewById(R.id.rvList);
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10000));
        AnimDownloadProgressButton button = list.getChildAt(0).findViewById(R.id.btDown);
        assertTrue(waitFor(() -> {
            // Each poll starts any FileDownloader service the app has just asked for. Without it,
            // the download would never run, and the button would not reach 100.
            startStartedServices();
            return button.getProgress() >= 100 && button.getState() == 0;
        }, 20000));
        assertTrue(waitFor(() -> server.calls("historyVideo/finishDownload").size() > finishes, 10000));
        // The finish report carries the session id, which also names the file as sessionId.mp4 in
        // PATH_DOWNLOAD_VIDEO.
        String sessionId = server.calls("historyVideo/finishDownload").get(finishes).get("sessionId");
        File file = new File(MConstants.PATH_DOWNLOAD_VIDEO, sessionId + ".mp4");
        assertTrue(file.getPath(), file.exists());
        assertEquals(300 * 100, file.length()); // 300 recorded seconds at the stand-in's 100 bytes a second
    }

    /** A stored task of admin for camera C0901, yesterday from..to ("HH:mm"), as the app keeps it. */
    private DownLoadBean stored(String sessionId, String from, String to, float progress, String file) {
        // The date 24 hours ago is formatted as "yyyy-MM-dd " with a trailing space, so appending
        // "08:00" and ":00" gives a full time of day.
        String day = DateUtil.long2String(System.currentTimeMillis() - 24 * 3600 * 1000L, "yyyy-MM-dd ");
        // The task is saved through the app's DataManager, the same store the download tab and the
        // duplicate-range check read.
        return App.getAppComponent().getDataManager().addDownloadTask(new DownLoadBean(0, "http://127.0.0.1/files/" + sessionId
                + ".mp4", "机房门口球机", 10, progress, 300000, "admin", "C0901", sessionId, 1, file, 0,
                day + from + ":00" + day + to + ":00", 204800));
    }

    private RecyclerView downloadTab(int rows) {
        main = login("admin", "admin123");
        click(main.findViewById(R.id.rb_video_down));
        RecyclerView list = main.findViewById(R.id.rvList);
        // The wait counts laid-out children, so rows must equal the number of tasks stored for
        // admin that the tab shows.
        assertTrue(waitFor(() -> list.getChildCount() == rows, 10000));
        return list;
    }

    @Test
    public void aDownloadFinishingWhileThePlayerIsInFrontIsReportedAndShownDone() {
        // the first-start path (phone permission: the device id names the queue), the tab opened once on an older task
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        stored("DL-old", "08:00", "08:05", 100, "");
        // The tab is opened once on the older task before switching back to the list tab and
        // opening the player.
        RecyclerView list = downloadTab(1);
        click(main.findViewById(R.id.rb_list));
        VideoPlayActivity a = history();
        int finishes = server.calls("historyVideo/finishDownload").size();
        click(downloadDialog(a, 9, 22, 9, 32).findViewById(R.id.bt_download));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> "创建任务成功".equals(toast()), 10000));
        // The finish call and the "download complete" toast for the camera must both appear while
        // the player is still in front.
        assertTrue(waitFor(() -> {
            startStartedServices();
            return server.calls("historyVideo/finishDownload").size() > finishes && "机房门口球机下载完成".equals(toast());
        }, 20000));
        String sessionId = server.calls("historyVideo/finishDownload").get(finishes).get("sessionId");
        // 09:22-09:32 holds 09:22-09:30 recorded: 480 s at the stand-in's 100 bytes a second
        assertEquals(480 * 100, new File(MConstants.PATH_DOWNLOAD_VIDEO, sessionId + ".mp4").length());

        a.finish();
        click(main.findViewById(R.id.rb_video_down));
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10000));
        // The new task is the second row. Its label is read from the private field mCurrentText of
        // the progress button.
        AnimDownloadProgressButton button = list.getChildAt(1).findViewById(R.id.btDown);
        assertEquals("完成", ReflectionHelpers.getField(button, "mCurrentText"));
    }

    @Test
    public void theDownloadDialogChecksTheRange() {
        VideoPlayActivity a = openHistory();
        stored("DL-old", "08:00", "08:05", 100, "");
        // None of the checks below may reach the server, so the requestDownload count must stay
        // the same.
        int requests = server.calls("historyVideo/requestDownload").size();
        click(a.findViewById(R.id.bt_download));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View start = dialog.findViewById(R.id.tv_date);
        View end = dialog.findViewById(R.id.spTime);
        View ok = dialog.findViewById(R.id.bt_download);
        // The rejections come in order: no start, no end, end before start (09:00 to 08:00), then
        // a range over one hour (08:00 to 09:30, 90 minutes). Each has its own string resource as
        // the toast.
        click(ok);
        assertEquals(app().getString(R.string.d_video_download_start), toast());
        HistoryPlaybackTest.pickDate(start, -1, 9, 0);
        click(ok);
        assertEquals(app().getString(R.string.d_video_download_end), toast());
        HistoryPlaybackTest.pickDate(end, -1, 8, 0);
        click(ok);
        assertEquals(app().getString(R.string.d_video_download_compare), toast());
        HistoryPlaybackTest.pickDate(start, -1, 8, 0);
        HistoryPlaybackTest.pickDate(end, -1, 9, 30);
        click(ok);
        assertEquals(app().getString(R.string.d_video_download_compare_one_hour), toast());
        // a range already stored for this camera
        HistoryPlaybackTest.pickDate(end, -1, 8, 5);
        click(ok);
        assertTrue(Screen.shows("该资源已经下载过"));
        assertEquals(requests, server.calls("historyVideo/requestDownload").size());
    }

    @Test
    public void deletingTasksCallsRemoveDownloadAndRemovesTheRows() {
        stored("DL-a", "08:00", "08:05", 100, "");
        stored("DL-b", "08:10", "08:15", 100, "");
        RecyclerView list = downloadTab(2);
        int removes = server.calls("historyVideo/removeDownload").size();
        click(main.findViewById(R.id.cbEdit)); // edit mode: 删除 the checked rows
        // Row 0 is DL-a, the task stored first, which the sessionId check below expects.
        click(list.getChildAt(0).findViewById(R.id.cbCheck));
        click(main.findViewById(R.id.tvOperate));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> list.getChildCount() == 1, 5000));
        // Each removed task gives one removeDownload call carrying its session id.
        assertTrue(waitFor(() -> server.calls("historyVideo/removeDownload").size() == removes + 1, 5000));
        assertEquals("DL-a", server.calls("historyVideo/removeDownload").get(removes).get("sessionId"));
        click(main.findViewById(R.id.cbEdit)); // out of edit mode: 清空 clears the list
        click(main.findViewById(R.id.tvOperate));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> list.getChildCount() == 0, 5000));
        assertTrue(waitFor(() -> server.calls("historyVideo/removeDownload").size() == removes + 2, 5000));
        assertEquals("DL-b", server.calls("historyVideo/removeDownload").get(removes + 1).get("sessionId"));
        // The local store for admin must also be empty, not just the list on screen.
        assertTrue(App.getAppComponent().getDataManager().getAllDownloadTask("admin").isEmpty());
    }

    @Test
    public void an8005MessageCancelsTheTask() throws Exception {
        stored("DL-gone", "08:00", "08:05", 40, "");
        RecyclerView list = downloadTab(1);
        // the platform's message when the camera deleted the recording, to the user's queue
        String day = DateUtil.long2String(System.currentTimeMillis() - 24 * 3600 * 1000L, "yyyy-MM-dd ");
        ConnectionFactory f = new ConnectionFactory();
        // The connection uses the library's default host and port. The virtual host, user and
        // exchange name used below must exist on the broker.
        f.setVirtualHost("/vhost_ydjk");
        f.setUsername("admin");
        f.setPassword("YOUR_MQ_PASSWORD");
        Connection c = f.newConnection();
        Channel ch = c.createChannel();
        // The queue name is MConstants.USERID followed by MConstants.MAC, the same queue the app
        // reads from.
        String queue = MConstants.USERID + MConstants.MAC;
        // The broker accepts the declaration only if durable true and the 60000 ms TTL argument
        // match any existing queue of that name. Otherwise it closes the channel with an error.
        ch.queueDeclare(queue, true, false, false, Collections.singletonMap("x-message-ttl", 60000));
        // The id field carries the stored task's session id, so the app can match the 8005 message
        // to DL-gone.
        ch.basicPublish("ydjk", queue, null, ("{\"id\":\"DL-gone\",\"msgCode\":8005,\"result\":\"录像已删除\",\"beginTime\":\""
                + day + "08:00:00\",\"endTime\":\"" + day + "08:05:00\",\"resId\":\"C0901\"}").getBytes("UTF-8"));
        c.close();
        // The row disappears, and a removeDownload call for DL-gone must also have been made.
        assertTrue(waitFor(() -> list.getChildCount() == 0, 10000));
        assertTrue(server.calls("historyVideo/removeDownload").stream().anyMatch(q -> "DL-gone".equals(q.get("sessionId"))));
    }

    @Test
    public void aFinishedFileOpensInTheLocalPlayer() throws Exception {
        File file = new File(MConstants.PATH_DOWNLOAD_VIDEO, "DL-done.mp4");
        file.getParentFile().mkdirs();
        // A 1024-byte file is written so that the finished task's path points at an existing file.
        Files.write(file.toPath(), new byte[1024]);
        stored("DL-done", "08:00", "08:05", 100, file.getPath());
        stored("DL-half", "08:10", "08:15", 40, "");
        RecyclerView list = downloadTab(2);
        // Row 1 is the task at 40 percent, so tapping it only shows the not-finished toast.
        click(list.getChildAt(1).findViewById(R.id.rl_itme_down));
        assertEquals("视频未下载完成", toast());
        click(list.getChildAt(0).findViewById(R.id.rl_itme_down));
        LocalVideoPlayActivity player = next(LocalVideoPlayActivity.class);
        assertEquals(file.getPath(), player.getIntent().getStringExtra("videofile"));
        StandardGSYVideoPlayer view = player.findViewById(R.id.local_player);
        // The player starts asynchronously, so isInPlayingState is polled for up to 5 s.
        assertTrue(waitFor(view::isInPlayingState, 5000));
    }
}
