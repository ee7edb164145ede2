/*
 * Runs the start screen, which animates the splash image. On the first launch only, it shows the
 * privacy agreement dialog and waits for the user's choice before checking permissions. Later
 * launches go straight to the presenter's auto-login handling. The presenter then calls back into
 * this view: showPermissionDialog sends the user to the settings or to login, showErrorDialog
 * shows a message and moves to login after a delay, and initMapOfflineSource unzips the offline
 * map package in the background before moving to login.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.SplashContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.presenter.SplashPresenter;
import com.zenlelia.wcgd.pvs.ui.main.dialog.ProtocolDialogUtils;
import com.zenlelia.wcgd.pvs.utils.CommonUtil;
import com.zenlelia.wcgd.pvs.utils.MiuiSystemUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.utils.ZipUtils;
import com.zenlelia.wcgd.pvs.widget.LoadingDialog;
import com.zenlelia.wcgd.pvs.widget.PermissionDialog;

/**
 * 功能：开屏引导页
 */

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    private static final String TAG = "SplashActivityTAG";
    @BindView(R.id.iv_splash)
    ImageView splash;
    private static final int REQUEST_PERMISSION_CODE = 111;
    DataManager mDataManager;
    /**
     * Holds the unzip task made by the latest initMapOfflineSource call.
     */
    AsyncTask unzipTask;
    LoadingDialog loadingDialog;
    private PermissionDialog mPermissionDialog;


    /**
     * Read once in initEventAndData, then passed to the presenter on both the permission path and
     * the direct auto-login path.
     */
    private boolean autoLoginState;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // Fetched from the app component here; the agreement and unzip callbacks use it to store
        // their flags.
        mDataManager = App.getAppComponent().getDataManager();
        autoLoginState = mPresenter.getAutoLoginState();
        // Scales the image up by 12% over two seconds after a 100 ms delay. Nothing waits for the
        // animation to finish.
        splash.animate().scaleX(1.12f).scaleY(1.12f).setDuration(2000).setStartDelay(100).start();
        // 第一次显示隐私协议
        if (mPresenter.isFirstTimeOpen()) {
            ProtocolDialogUtils dialogUtils = ProtocolDialogUtils.getInstance();
            dialogUtils.openPrivacyAgreement(mContext);
            dialogUtils.setPrivacyAgreementInterface(new ProtocolDialogUtils.PrivacyAgreementInterface() {
                @Override
                public void onNoDisagreed() {//不同意
                    finish();
                }

                @Override
                public void onAgreed() {//同意
                    // The first-launch flag is cleared only on agreement, so declining shows the
                    // dialog again at the next launch.
                    mDataManager.setFirstTimeOpen(false);
                    checkPermission();
                }

                @Override
                public void openUserProtocol() {
                    Intent intent = new Intent(mContext, ProtocolActivity.class);
                    // A type of 0 makes ProtocolActivity show the user agreement; a type of 1
                    // shows the privacy terms.
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }

                @Override
                public void openPrivacyProtocol() {
                    Intent intent = new Intent(mContext, ProtocolActivity.class);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
        } else {
            //不是第一次打开app直接进判断登录
            mPresenter.handleAutoLogin(this, autoLoginState, mPresenter.getIsLogout());
        }
    }

    private void checkPermission() {
        boolean logout = mPresenter.getIsLogout();
        // A new RxPermissions bound to this activity is built on each call.
        mPresenter.checkPermissions(new RxPermissions(this), this, autoLoginState, logout);
    }

    @Override
    public void showPermissionDialog(String phoneNum) {
        // The dialog is reused while still held. Both buttons null it after dismissing, so the
        // next call builds a fresh one.
        if (mPermissionDialog == null) {
            mPermissionDialog = new PermissionDialog(mContext, R.style.dialog);
        }
        // The window is darkened behind the dialog and lightened again by the dismiss listener.
        CommonUtil.getInstance().windowToDark(this);
        Window window = mPermissionDialog.getWindow();
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
        mPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonUtil.getInstance().windowToLight(SplashActivity.this);
            }
        });
        Button btnCancle = window.findViewById(R.id.btn_cancle);
        Button btnCommit = window.findViewById(R.id.btn_commit);
        TextView tvPhone = window.findViewById(R.id.tv_phone_num);
        tvPhone.setText(phoneNum);
        btnCommit.setText("前往授权");
        btnCancle.setText("取消");
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPermissionDialog != null) {
                    mPermissionDialog.dismiss();
                    mPermissionDialog = null;
                }
                // On MIUI below Android 11 (API level R) the MIUI permission screen opens. On
                // newer MIUI and on every other system, the app's settings page opens.
                if (MiuiSystemUtils.getInstance().isMIUI()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        mPresenter.startAppSettings(mContext);
                    } else {
                        MiuiSystemUtils.getInstance().applyMiuiPermission(mContext);
                    }
                } else {
                    mPresenter.startAppSettings(mContext);
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPermissionDialog != null) {
                    // Dismissing here also triggers the dismiss listener below, which finishes
                    // this activity, while login is opened.
                    mPermissionDialog.dismiss();
                    mPermissionDialog = null;
                }
                mPresenter.jumpToLogin(mContext);

            }
        });

        // Dismissing the dialog lightens the window again and finishes this activity; this
        // listener replaces the one set above.
        mPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonUtil.getInstance().windowToLight(SplashActivity.this);
                SplashActivity.this.finish();

            }
        });

    }

    @Override
    public void showErrorDialog(String message) {
        // The message shows while the splash stays two seconds more; the main thread is not held.
        if (!isFinishing()) {
            ToastUtils.showShort(message);
            splash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.jumpToLogin(SplashActivity.this);
                }
            }, 2000);
        }
    }

    @Override
    public void initMapOfflineSource() {
        //解压地图离线包
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.dialog, "离线地图资源解压中...");
        }
        loadingDialog.show();

        unzipTask = new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... objects) {
                // Runs off the main thread; the code returned from the unzip becomes
                // onPostExecute's argument.
                return ZipUtils.unZip(App.getInstance(), "BaiduMapSDKNew.zip", MConstants.PATH_MAP_DATA, true, new ZipUtils.UnZipListener() {
                    @Override
                    public void progress(long entryNum, long totalNum, float progress) {
                        // Scales progress by 100 and truncates toward zero, so 0.427 gives 42.
                        publishProgress((int) (progress * 100));
                    }
                });
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                Log.i("zip", integer == 0 ? "解压成功" : "解压失败");

                // A result of 0 is success, and only then is the offline-map flag set and the event
                // posted. Either way the dialog closes and login opens.
                if (integer == 0) {
                    ToastUtils.showShort("解压成功");
                    loadingDialog.dismiss();
                    mDataManager.setOfflineMapStatus(true);
                    // Tells RxBus subscribers that the offline map data was unpacked successfully.
                    RxBus.getDefault().post(new CommonEvent(EventCode.SPLASH_MAP_LOAD));
                    unzipTask.cancel(true);
                    mPresenter.jumpToLogin(SplashActivity.this);
                } else {
                    loadingDialog.dismiss();
                    mPresenter.jumpToLogin(SplashActivity.this);
                }
            }
        };

        // execute() runs the task on AsyncTask's serial executor, so it waits behind any other
        // AsyncTask already queued in the app.
        unzipTask.execute();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity so the presenter can use it where an Activity is required.
        return this;
    }


}
