/*
 * Drives the camera search screen from end to end. It logs in, opens search from the main screen
 * and types queries. It then checks the adapter rows, the toast for an offline camera, the play
 * intent for an online one and the paged resource/listPage calls. names() reads rows from the
 * BaseQuickAdapter data, not from drawn views, so it sees every loaded row, including rows
 * scrolled off screen. tapRow() scrolls first so that a view holder exists before it clicks.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.NewSearchActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 10: searching cameras by name from the list tab. */
public class CameraSearchTest extends AppTestBase {

    /**
     * Each adapter row is cast to RowsBean, so any other row type in the adapter would fail here
     * with a ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object r : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((NewVideoListBean.RowsBeanX.RowsBean) r).getName());
        }
        return names;
    }

    private void tapRow(RecyclerView list, String name) {
        // indexOf gives -1 for a name that is not listed, and scrolling to -1 finds no view
        // holder, so callers pass only names already in the results.
        int i = names(list).indexOf(name);
        list.scrollToPosition(i);
        // The short run lets the RecyclerView lay out and bind the row it scrolled to, so
        // findViewHolderForAdapterPosition has a holder to return.
        Screen.run(100);
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void searchingByNameListsTheMatchingCameras() {
        MainActivity main = login("admin", "admin123");
        click(main.findViewById(R.id.ll_search));
        NewSearchActivity search = next(NewSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.search_list);

        type(search, R.id.et_search, "路");
        List<String> all = Arrays.asList("孤山路", "南山路", "文三路口", "延安路平海路口", "东坡路");
        // The test waits for the count first and then checks with containsAll, so the five results
        // may arrive in any order.
        assertTrue(waitFor(() -> names(list).size() == all.size(), 10000));
        assertTrue(names(list).containsAll(all));

        tapRow(list, "文三路口");                                      // C0203, offline
        assertEquals("资源离线无法查看", toast());
        tapRow(list, "孤山路");
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("孤山路", play.getStringExtra("Name"));
        assertEquals("C0112", play.getStringExtra("resid"));
        assertEquals(0, play.getIntExtra("hasPtz", -1));

        // a narrower search replaces the results
        type(search, R.id.et_search, "山路");
        // The extra run after the match gives a late response to an earlier query time to change
        // the rows, and the list is then compared again.
        assertTrue(waitFor(() -> names(list).equals(Arrays.asList("孤山路", "南山路")), 10000));
        Screen.run(300);
        assertEquals(Arrays.asList("孤山路", "南山路"), names(list));

        // 21 hits, pages of 20: the rest loads, and nothing is asked past the last page
        int from = server.calls("resource/listPage").size();
        type(search, R.id.et_search, "通道");
        assertTrue(waitFor(() -> names(list).size() == 20, 10000));
        scrollToTheEnd(list, 21);
        // pagesAsked with an empty id keeps the calls whose id parameter is the empty string.
        // Exactly ["1", "2"] means the 21st row came from page 2 and no page 3 was asked for.
        assertEquals(Arrays.asList("1", "2"), CameraTreeTest.pagesAsked("", from));

        // after a second page, a new search still replaces the results
        type(search, R.id.et_search, "山路");
        assertTrue(waitFor(() -> names(list).equals(Arrays.asList("孤山路", "南山路")), 10000));
        Screen.run(300);
        assertEquals(Arrays.asList("孤山路", "南山路"), names(list));
    }
}
