/*
 * Checks the map tab of the main screen against the local server's listMapResource endpoint: where
 * the map asks for cameras, which markers it draws, and what a tap on a marker does. fixAt plants
 * a last known GPS location with the permission granted. map switches to the map tab and finds its
 * MapView by walking the view tree. markers reads the map's private marker list by reflection to
 * get the camera ids. Gestures are built from raw motion events, and request parameters are read
 * back from the server's recorded calls, either the latest call or the latest one at a given
 * latitude.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 11: the map of cameras (markers around the centre, location, tap to play). */
public class MapTest extends AppTestBase {
    /**
     * Endpoint path used for every lookup of recorded calls.
     */
    private static final String PATH = "resource/listMapResource";

    /** The device's last fix, with the location permission granted. */
    private void fixAt(double lat, double lon) {
        // Tests that use it call it before login, so a fix is already on the device when the map
        // opens.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private MapView map(MainActivity main) {
        click(main.findViewById(R.id.radioButton_map));
        return findMap(main.getWindow().getDecorView());
    }

    private MapView findMap(android.view.View v) {
        // Depth-first search from the given view. It returns the first MapView found, or null if
        // the tree has none.
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                MapView m = findMap(g.getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Ids of the cameras the map shows markers for. */
    @SuppressWarnings("unchecked")
    private List<String> markers(MapView view) {
        try {
            // The marker list is a private field of the map class, read by reflection. A missing
            // field or failed access becomes an assertion failure.
            Field f = BaiduMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            List<String> ids = new ArrayList<>();
            for (Marker m : (List<Marker>) f.get(view.getMap())) {
                // Each marker carries its camera as a serialized MarkerBean under the key
                // markerBean in its extra info, and the id comes from that bean.
                ids.add(((MarkerBean) m.getExtraInfo().getSerializable("markerBean")).getId());
            }
            return ids;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Map<String, String> lastCall() {
        List<Map<String, String>> calls = server.calls(PATH);
        // Expects at least one recorded request. Callers use it only after one has been seen.
        return calls.get(calls.size() - 1);
    }

    /** The latest request at this latitude: the first, at the map's own centre, may reach the server after it. */
    private Map<String, String> callAt(String latitude) {
        List<Map<String, String>> calls = server.calls(PATH);
        // Searched from the newest call back. It returns null when no request carried this
        // latitude, which keeps the waitFor loops polling.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (latitude.equals(calls.get(i).get("latitude"))) return calls.get(i);
        }
        return null;
    }

    private void touch(MapView v, float x0, float y0, float x1, float y1) {
        // A drag in 10 equal steps, 10 ms apart, between DOWN and an UP at 120 ms. Equal start and
        // end points make it a tap. For example, 100,100 to 300,250 moves by 20,15 per step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // 50 ms of looper time lets the map react to the gesture before the caller reads it.
        Screen.run(50);
    }

    /** A tap just above the map centre, on the icon of a marker placed at the centre. */
    private void tapCentre(MapView v) {
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f - 6;
        touch(v, x, y, x, y);
    }

    @Test
    public void theFixCentresTheMapAndATapOnAnOnlineCameraOpensIt() {
        fixAt(30.272, 120.163); // 武林广场 C0021, online
        MainActivity main = login("test01", "test123456");
        MapView view = map(main);
        // Both conditions are waited on together, since the markers and the request at the fix can
        // be seen in either order.
        assertTrue(waitFor(() -> markers(view).contains("C0021") && callAt("30.272") != null, 10000));
        assertEquals("120.163", callAt("30.272").get("longitude"));
        assertEquals("500.0", callAt("30.272").get("range")); // zoom 18: scale 50 m

        // Cleared so that the activity read after the tap can only come from the tap.
        shadowOf(app()).clearNextStartedActivities();
        tapCentre(view);
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C0021", play.getStringExtra("resid"));
        assertEquals("武林广场", play.getStringExtra("Name"));
        // The default of -1 makes sure hasPtz was actually set, to 1.
        assertEquals(1, play.getIntExtra("hasPtz", -1));

        // away and back to the fix
        touch(view, 100, 100, 300, 250);
        // The drag must really move the map off the fix, or the reset below would prove nothing.
        assertNotEquals(30.272, view.getMap().getMapStatus().target.latitude, 1e-6);
        // The reset returns the map to the fix at once, exact to 1e-9, and then asks the server
        // again at that latitude.
        click(main.findViewById(R.id.ib_reset));
        MapStatus back = view.getMap().getMapStatus();
        assertEquals(30.272, back.target.latitude, 1e-9);
        assertEquals(120.163, back.target.longitude, 1e-9);
        assertTrue(waitFor(() -> "30.272".equals(lastCall().get("latitude")) && markers(view).contains("C0021"), 10000));
    }

    @Test
    public void aTapOnAnOfflineCameraShowsTheToast() {
        fixAt(30.26402, 120.15118); // 曲院风荷 C0105, offline
        MainActivity main = login("test01", "test123456");
        MapView view = map(main);
        assertTrue(waitFor(() -> markers(view).contains("C0105") && callAt("30.26402") != null, 10000));
        shadowOf(app()).clearNextStartedActivities();
        tapCentre(view);
        // An offline camera only shows a toast, and no player is started.
        assertEquals("资源离线无法查看", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void withoutTheFixTheMapAsksAroundItsCentreAndAgainAfterAMove() {
        MainActivity main = login("test01", "test123456");
        // Counted after login but before the map opens, so exactly one request is expected from
        // opening it.
        int before = server.calls(PATH).size();
        MapView view = map(main);
        // Without the permission, opening the map requests fine location. The request is kept so
        // its code can be answered later in the test.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertTrue(waitFor(() -> server.calls(PATH).size() == before + 1 && !markers(view).isEmpty(), 10000));
        assertEquals("30.27", lastCall().get("latitude"));
        assertEquals("120.15", lastCall().get("longitude"));
        assertEquals("5000.0", lastCall().get("range")); // zoom 15: scale 500 m
        // The request around the default centre returns C0021 but not C0901.
        assertTrue(markers(view).contains("C0021") && !markers(view).contains("C0901"));

        // Dragging left and up moves the map's target south and east, as checked below, and brings
        // exactly one more request at the new centre.
        touch(view, 300, 300, 100, 150);
        MapStatus moved = view.getMap().getMapStatus();
        assertTrue(waitFor(() -> server.calls(PATH).size() == before + 2, 10000));
        // The request carries the target as String.valueOf of the double, so the comparison is
        // exact.
        assertEquals(String.valueOf(moved.target.latitude), lastCall().get("latitude"));
        assertEquals(String.valueOf(moved.target.longitude), lastCall().get("longitude"));
        assertTrue(moved.target.latitude < 30.27 && moved.target.longitude > 120.15);

        // granted at the prompt, with a fix on the device: the map centres on it and asks around it
        fixAt(30.272, 120.163);
        // Answering the saved request with a grant makes the map read the fix planted just before
        // and centre on it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> "30.272".equals(lastCall().get("latitude")) && markers(view).contains("C0021"), 10000));
        assertEquals("120.163", lastCall().get("longitude"));
        assertEquals(120.163, view.getMap().getMapStatus().target.longitude, 1e-9);
    }
}
