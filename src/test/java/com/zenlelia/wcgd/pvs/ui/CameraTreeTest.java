/*
 * Walks the camera tree through five screens, MainActivity and the four CameraListActivity
 * classes, two levels on each: one in the list and one in the detail container. It checks the play
 * intent, paging of a long group, pull-to-refresh, the offline refusal and the dialog for a
 * changed tree. tap() polls until the list exists and holds the name, then scrolls to the row and
 * clicks it. nextIntent() polls for the next started activity. pagesAsked() reads the server's
 * recorded resource/listPage queries, and CameraSearchTest uses it too. One test edits the
 * server's node map by reflection and puts the entries back in finally.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Job 9: the camera tree, ten levels, paging, offline cameras. */
public class CameraTreeTest extends AppTestBase {

    /**
     * A linear scan over the adapter data gives the first index whose name matches, or -1 when no
     * row has that name.
     */
    private static int indexOf(RecyclerView list, String name) {
        BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            if (((NewVideoListBean.RowsBeanX.RowsBean) a.getData().get(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    /** Waits for the row, scrolls to it and taps it, as a user would. */
    private void tap(Activity a, int containerId, int listId, String name) {
        // A one-element array lets the lambda given to waitFor pass the found list back out,
        // because a lambda may capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("row " + name, waitFor(() -> {
            View c = a.findViewById(containerId);
            // The container and the list are looked up again on each poll, so a list that appears
            // only after loading is still found, and a missing container just keeps the wait
            // going.
            list[0] = c == null ? null : c.findViewById(listId);
            return list[0] != null && indexOf(list[0], name) >= 0;
        }, 10000));
        int i = indexOf(list[0], name);
        list[0].scrollToPosition(i);
        // The run lets the RecyclerView bind the row it scrolled to, so
        // findViewHolderForAdapterPosition does not return null.
        Screen.run(100);
        click(list[0].findViewHolderForAdapterPosition(i).itemView);
    }

    private Intent nextIntent() {
        Intent[] found = new Intent[1];
        // The assignment inside the lambda both stores and tests the intent. If none is started
        // within 5 s, found[0] is still null and null is returned.
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000);
        return found[0];
    }

    @Test
    public void walkingTenLevelsDownOpensTheCamera() {
        MainActivity main = login("admin", "admin123");
        // Each screen takes two taps: first a row in its own list, then a row in its detail
        // container. After that, next() takes the following CameraListActivity screen.
        tap(main, R.id.item_list, R.id.item_list, "市级平台");              // level 1
        tap(main, R.id.item_detail_container, R.id.view_main, "滨江区");     // level 2
        CameraListActivityX x = next(CameraListActivityX.class);
        tap(x, R.id.itemx_list, R.id.itemx_list, "长河街道");                // level 3
        tap(x, R.id.item4_detail_container, R.id.view_main, "江南社区");     // level 4
        CameraListActivityXX xx = next(CameraListActivityXX.class);
        tap(xx, R.id.itemxx_list, R.id.itemxx_list, "江南大道");             // level 5
        tap(xx, R.id.item6_detail_container, R.id.view_main, "智慧产业园");  // level 6
        CameraListActivityXXX xxx = next(CameraListActivityXXX.class);
        tap(xxx, R.id.itemxxx_list, R.id.itemxxx_list, "1号楼");             // level 7
        tap(xxx, R.id.item8_detail_container, R.id.view_main, "10层");       // level 8
        CameraListActivityXXXX xxxx = next(CameraListActivityXXXX.class);
        tap(xxxx, R.id.itemxxxx_list, R.id.itemxxxx_list, "东侧机房");       // level 9
        tap(xxxx, R.id.item10_detail_container, R.id.view_main, "机房门口球机"); // level 10
        // Tapping the camera at level 10 starts VideoPlayActivity with the name, the resource id
        // C0901 and hasPtz 1 as extras.
        Intent play = nextIntent();
        assertNotNull(play);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("机房门口球机", play.getStringExtra("Name"));
        assertEquals("C0901", play.getStringExtra("resid"));
        assertEquals(1, play.getIntExtra("hasPtz", -1));
        // the player screen opens on it and asks for its live stream
        int starts = server.calls("liveVideo/start").size();
        start(VideoPlayActivity.class, play);
        assertTrue(waitFor(() -> server.calls("liveVideo/start").size() > starts, 10000));
        assertEquals("C0901", server.calls("liveVideo/start").get(starts).get("resId"));
    }

    /** The page numbers the app asked of resource/listPage for that id, from the call with index from on. */
    static List<String> pagesAsked(String id, int from) {
        // calls() holds every query so far, and subList(from, size) keeps only the later ones. For
        // example, with from = 4 and 6 calls, calls 4 and 5 are checked.
        List<Map<String, String>> calls = server.calls("resource/listPage");
        List<String> pages = new ArrayList<>();
        for (Map<String, String> q : calls.subList(from, calls.size())) {
            // Objects.equals lets a null id match calls that had no id parameter, which is how the
            // reload check for level 1 finds its call.
            if (Objects.equals(id, q.get("id"))) pages.add(q.get("pageNumber"));
        }
        return pages;
    }

    @Test
    public void aLongGroupLoadsItsSecondPageOnceAndAnOfflineCameraIsRefused() throws Exception {
        // The count is taken before login, so the group's first load is included. Only calls with
        // id G0101 are kept later.
        int from = server.calls("resource/listPage").size();
        MainActivity main = login("admin", "admin123");
        tap(main, R.id.item_list, R.id.item_list, "西湖区");
        tap(main, R.id.item_detail_container, R.id.view_main, "西湖景区");
        CameraListActivityX x = next(CameraListActivityX.class);
        RecyclerView list = x.findViewById(R.id.itemx_list);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The first page holds 20 rows and the group holds 25, so scrolling to the end must fetch
        // page 2 with the last 5.
        assertTrue(waitFor(() -> rows.size() == 20, 10000));
        scrollToTheEnd(list, 25);
        HashSet<String> ids = new HashSet<>();
        for (Object r : rows) ids.add(((NewVideoListBean.RowsBeanX.RowsBean) r).getId());
        // A set of 25 distinct ids shows that no row was added twice, for example by page 2 being
        // appended twice.
        assertEquals(25, ids.size());
        assertEquals(Arrays.asList("1", "2"), pagesAsked("G0101", from));

        pullToRefresh(x.findViewById(R.id.swipe_view));                 // back to the first page only
        // The refresh must ask for page 1 again as the third G0101 call and bring the list back to
        // 20 rows.
        assertTrue(waitFor(() -> pagesAsked("G0101", from).size() == 3 && rows.size() == 20, 10000));
        assertEquals("1", pagesAsked("G0101", from).get(2));

        // Old toasts are cleared first, so toast() reads the one caused by the offline tap.
        ShadowToast.reset();
        tap(x, R.id.itemx_list, R.id.itemx_list, "曲院风荷");             // C0105, offline
        assertEquals("资源离线无法查看", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** What the user's pull fires: the layout's refresh listener. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverNodes() throws Exception {
        // The server's private nodes map is read by reflection. Changes made to the returned map
        // change what the server knows until the entry is put back.
        Field f = server.getClass().getDeclaredField("nodes");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(server);
    }

    private void confirmTreeChange() {
        // The test waits until the latest dialog is showing and the screen text has the
        // tree-changed message, then presses the positive button.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.shows("资源发生变化,重新加载..."), 10000));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Code -1 (a group the server no longer knows): the dialog, then the list of level 1 is loaded again. */
    @Test
    public void aChangedTreeShowsTheDialogAndReloads() throws Exception {
        MainActivity main = login("admin", "admin123");
        tap(main, R.id.item_list, R.id.item_list, "市级平台");
        tap(main, R.id.item_detail_container, R.id.view_main, "滨江区");
        // L02 is removed before CameraListActivityX loads its level, so that screen's request
        // refers to a group the server no longer holds.
        Object l02 = serverNodes().remove("L02");
        Object l01 = null;
        try {
            next(CameraListActivityX.class);
            confirmTreeChange();
            Intent back = nextIntent();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertEquals("3", back.getStringExtra("msgType"));

            // l01 stays null until this removal, so finally puts back only what was taken out.
            l01 = serverNodes().remove("L01");
            int from = server.calls("resource/listPage").size();
            tap(main, R.id.item_list, R.id.item_list, "市级平台");
            confirmTreeChange();
            // The reload of level 1 is recognised as a listPage call with no id parameter asking
            // for page 1.
            assertTrue(waitFor(() -> pagesAsked(null, from).contains("1"), 10000));
        } finally {
            // The nodes are restored even when an assertion fails, because server is a static
            // field and later tests expect the full tree.
            serverNodes().put("L02", l02);
            if (l01 != null) serverNodes().put("L01", l01);
        }
    }
}
