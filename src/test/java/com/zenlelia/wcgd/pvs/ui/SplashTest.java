/*
 * Robolectric tests for SplashActivity's first start: the privacy agreement dialog, agreeing,
 * disagreeing, a denied permission request and the links in the agreement text. agreement() lets
 * the screen run 200 ms and then returns the latest platform AlertDialog, failing unless it is
 * showing. Each test starts from a fresh app, so the agreement appears every time SplashActivity
 * starts.
 */
package com.zenlelia.wcgd.pvs.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.zenlelia.wcgd.pvs.AppTestBase;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.Screen;
import com.zenlelia.wcgd.pvs.ui.main.activity.LoginActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.ProtocolActivity;
import com.zenlelia.wcgd.pvs.ui.main.activity.SplashActivity;
import com.zenlelia.wcgd.pvs.widget.PermissionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: first start, the privacy agreement, the permissions. */
public class SplashTest extends AppTestBase {
    /**
     * Granted up front in agreeingWithPermissionsGrantedReachesLogin, so agreeing leads straight
     * to the login screen.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private AlertDialog agreement() {
        Screen.run(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunShowsThePrivacyAgreement() {
        start(SplashActivity.class);
        agreement();
        assertTrue(Screen.shows("用户协议和隐私政策"));
        assertTrue(Screen.shows("同意"));
    }

    @Test
    public void agreeingWithPermissionsGrantedReachesLogin() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        start(SplashActivity.class);
        // The agree button is looked up inside the dialog, not in the activity.
        click(agreement().findViewById(R.id.btn_agree));
        assertNotNull(next(LoginActivity.class));
    }

    @Test
    public void disagreeingClosesTheAppAndTheAgreementReturns() {
        SplashActivity splash = start(SplashActivity.class);
        // Disagreeing must finish the splash screen without storing a choice, so a second start
        // shows the agreement again.
        click(agreement().findViewById(R.id.tv_no_disagreed));
        assertTrue(splash.isFinishing());
        start(SplashActivity.class);
        agreement();
    }

    @Test
    public void aDeniedPermissionShowsThePermissionDialog() {
        SplashActivity splash = start(SplashActivity.class);
        click(agreement().findViewById(R.id.btn_agree));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // Robolectric only records a permission request, so the test answers it itself, denying
        // every permission asked for.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Screen.run(100);
        // A denied permission must bring up the app's own PermissionDialog with its "go to
        // settings" button.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(Screen.shows("前往授权"));
    }

    @Test
    public void theAgreementLinksOpenTheProtocolPages() {
        SplashActivity splash = start(SplashActivity.class);
        // The first call waits for the dialog; the next one fetches it again to read its text.
        agreement();
        // the two links of tv_private_info: 《用户协议》 and 《隐私政策》
        android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView)
                agreement().findViewById(R.id.tv_private_info)).getText();
        // The agreement text holds two clickable links; the first is the user agreement.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // A span's onClick takes the view it was clicked in; the window's decor view serves here.
        links[0].onClick(splash.getWindow().getDecorView());
        ProtocolActivity page = next(ProtocolActivity.class);
        assertTrue(Screen.shows("用户使用协议"));
        page.finish();
    }
}
