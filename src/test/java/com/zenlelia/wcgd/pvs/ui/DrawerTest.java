/*
 * Tests the drawer of MainActivity by clicking rows of its left ListView by position: 0 is the
 * network switch, 1 the default download folder, 2 clearing the cache, and 3 and 4 the two
 * protocol pages. The about entry is clicked separately. Each setting is changed, its screen is
 * finished and the screen is opened again, so the check shows a stored value and not just the
 * widget's state. The folder is chosen in the file picker library's activity, and its result is
 * handed to DefaultPathActivity by the test.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.ProtocolActivity;
import com.zenlelia.wcgd.pvs.ui.setting.activity.AboutActivity;
import com.zenlelia.wcgd.pvs.ui.setting.activity.DefaultPathActivity;
import com.zenlelia.wcgd.pvs.ui.setting.activity.NetWorkChangeActivity;

import org.junit.Test;

import java.io.File;

/** Job 8: the drawer: network switch, default folder, clear cache, protocol pages, about. */
public class DrawerTest extends AppTestBase {

    private void item(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.left_listview);
        // getView builds a new row for the position, and performItemClick fires the list's item
        // listener as a tap would, with the position also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The short run lets the work posted by the click finish before the caller checks for the
        // next screen.
        com.zenlelia.wcgd.pvs.Screen.run(50);
    }

    @Test
    public void theNetworkSwitchAndTheDefaultFolderPersist() {
        // Storage permission is granted before login, so the folder steps below run with write
        // access.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("admin", "admin123");
        item(main, 0);
        NetWorkChangeActivity network = next(NetWorkChangeActivity.class);
        SwitchCompat sw = network.findViewById(R.id.scButton);
        // The switch starts off. After the click, the screen is finished and opened again, and it
        // must then show on.
        assertFalse(sw.isChecked());
        click(sw);
        network.finish();
        item(main, 0);
        assertTrue(((SwitchCompat) next(NetWorkChangeActivity.class).findViewById(R.id.scButton)).isChecked());

        item(main, 1);
        DefaultPathActivity path = next(DefaultPathActivity.class);
        assertTrue(((TextView) path.findViewById(R.id.tvPath)).getText().toString().endsWith(MConstants.PATH_DOWNLOAD_VIDEO));
        click(path.findViewById(R.id.btRight));
        // peek keeps the request, so the picker's result can be delivered against that same
        // request.
        Intent request = shadowOf(path).peekNextStartedActivityForResult().intent;
        FilePickerActivity picker = next(FilePickerActivity.class);
        // one folder up (".." is the first row), then choose it
        ListView folders = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Row 0 is "..", so this moves from the default video folder one level up to the folder
        // that ends with MConstants.PATH_SDCARD.
        folders.performItemClick(null, 0, 0);
        // The third child next to the list is pressed to choose the current folder.
        click(((android.view.ViewGroup) folders.getParent()).getChildAt(2));
        // The picker's result intent is passed to DefaultPathActivity with RESULT_OK, as the
        // system would return it.
        shadowOf(path).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(((TextView) path.findViewById(R.id.tvPath)).getText().toString().endsWith(MConstants.PATH_SDCARD));
        path.finish();
        item(main, 1);
        assertTrue(((TextView) next(DefaultPathActivity.class).findViewById(R.id.tvPath)).getText().toString()
                .endsWith(MConstants.PATH_SDCARD));
    }

    @Test
    public void clearCacheProtocolPagesAndAbout() throws Exception {
        MainActivity main = login("admin", "admin123");
        File cached = new File(MConstants.PATH_CACHE, "entry");
        cached.getParentFile().mkdirs();
        // A 2048-byte file in the cache folder gives clearing something to delete. The toast then
        // reports 0B.
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        item(main, 2);
        assertFalse(cached.exists());
        assertEquals("清理缓存0B", toast());

        item(main, 3);
        // Entries 3 and 4 open the same ProtocolActivity, told apart only by the type extra, 0 or
        // 1.
        assertEquals(0, next(ProtocolActivity.class).getIntent().getIntExtra("type", -1));
        item(main, 4);
        assertEquals(1, next(ProtocolActivity.class).getIntent().getIntExtra("type", -1));

        click(main.findViewById(R.id.rl_about));
        AboutActivity about = next(AboutActivity.class);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }
}
