/*
 * Runs the main screen: a bottom radio group and a top list/map toggle switch among five fragments
 * that share one container and are shown or hidden, never replaced. A side drawer holds the
 * settings entries, cache clearing, the about page and logout. On creation it starts
 * NoVoiceService, listens for that service's broadcast to refresh the session and server list, and
 * asks the presenter for the message queue and the message state. The presenter's results come
 * back through the view-contract methods implemented here. Messages are consumed on one worker
 * thread that calls receiveRabbitMQThread.run() over and over while the volatile mWorking flag is
 * true; start sets the flag and stopThread clears it, and logout and onDestroy both call
 * stopThread.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.mapapi.SDKInitializer;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.component.ACache;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.MainView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.mq.NoVoiceService;
import com.zenlelia.wcgd.pvs.mq.RabbitMQConnectionFactory;
import com.zenlelia.wcgd.pvs.mq.ReceiveRabbitMQThread;
import com.zenlelia.wcgd.pvs.presenter.MainPresenter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.LeftMenuAdapter;
import com.zenlelia.wcgd.pvs.ui.main.fragment.CollectFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MapFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.MessageFragment;
import com.zenlelia.wcgd.pvs.ui.main.fragment.VideoDownFragment;
import com.zenlelia.wcgd.pvs.ui.setting.activity.AboutActivity;
import com.zenlelia.wcgd.pvs.ui.setting.activity.DefaultPathActivity;
import com.zenlelia.wcgd.pvs.ui.setting.activity.NetWorkChangeActivity;
import com.zenlelia.wcgd.pvs.ui.video.fragment.VideoListFragment;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.utils.NetBroadcastReceiver;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView.View {

    private static final String TAG = "MainActivityTAG";

    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.rb_list)
    RadioButton rb_list;
    @BindView(R.id.rb_message)
    RadioButton rb_message;
    @BindView(R.id.rb_collect)
    RadioButton rb_collect;
    @BindView(R.id.rb_video_down)
    RadioButton rb_video_down;

    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.left_listview)
    ListView mLeftList;
    @BindView(R.id.left)
    RelativeLayout left;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.bt_logout)
    Button btLogout;

    @BindView(R.id.rg_home)
    RadioGroup rg_home;
    @BindView(R.id.radioButton_list)
    RadioButton radioButton_list;
    @BindView(R.id.radioButton_map)
    RadioButton radioButton_map;
    @BindView(R.id.iv_botom_info)
    ImageView ivMsgInfo;

    NetBroadcastReceiver netWorkStateReceiver;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Indexed by the bottom-tab position; currentIndex always points into this array, and the
     * index is also each fragment's transaction tag.
     */
    Fragment[] mFragments;
    /**
     * Kept across calls, so every session-out reuses one builder and only resets its message and
     * button before creating a new dialog.
     */
    AlertDialog.Builder builder;
    /**
     * Cache directory that drawer item 2 empties and then measures.
     */
    private File cacheFile;
    /**
     * 当前被选中的fragment
     */
    private int currentIndex;

    private MyReceiver receiver;

    private IntentFilter filter;

    private Notification notification;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before anything can reach start(), because the worker loop and the logout
        // handler both call into this object without a null check.
        receiveRabbitMQThread = new ReceiveRabbitMQThread(this);
        // Both branches set the same title; only a recreated activity also sets the title colour.
        // mToolbar is dereferenced here, so the base class must already have bound the views in
        // super.onCreate.
        if (savedInstanceState == null) {
            mToolbar.setTitle("掌上视频监控");
        } else {
            //非初次启动
            mToolbar.setTitle("掌上视频监控");
            mToolbar.setTitleTextColor(getResources().getColor(R.color.main_white));
        }
        startService(new Intent(MainActivity.this, NoVoiceService.class));

        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        receiver = new MyReceiver();
        filter = new IntentFilter();
        filter.addAction("com.zenlelia.wcgd.pvs.NoVoiceService");
        // Registered once per creation and unregistered in onDestroy; keep these two calls paired.
        // Only a sender holding this app's signature permission (NoVoiceService) reaches it.
        registerReceiver(receiver, filter, getPackageName() + ".permission.SESSION_REFRESH", null);
        // Both requests go through the presenter; their results arrive through view methods such
        // as startMQ and setMsgState.
        mPresenter.getMQqueue();
        mPresenter.getMsgState();

    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        // The map SDK is initialised with the application context as a side effect of supplying
        // the layout id, so it happens before that layout is used.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {

        cacheFile = new File(MConstants.PATH_CACHE);
        // syncState sets the hamburger indicator to the drawer's current state, and the listener
        // keeps the icon animating as the drawer moves.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // An empty click listener makes the drawer panel clickable, so taps on its blank area are
        // consumed instead of reaching the content behind it.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The list positions are the case numbers in the click handler below, so reorder the
        // labels and the cases together.
        List<String> list = new ArrayList<>();
        list.add("本地网络设置");
        list.add("默认下载目录");
        list.add("清除缓存");
        list.add("用户使用协议");
        list.add("隐私条款");
        LeftMenuAdapter adapter = new LeftMenuAdapter(this, R.layout.item_left_menu_list, list);
        mLeftList.setAdapter(adapter);
        mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, NetWorkChangeActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, DefaultPathActivity.class));
                        break;
                    case 2:
                        // The toast shows the size measured after deletion, not the amount that
                        // was freed.
                        ACache.deleteDir(cacheFile);
                        ToastUtils.showShort("清理缓存" + ACache.getCacheSize(cacheFile));
                        break;
                    // Items 3 and 4 open the same ProtocolActivity and differ only in the "type"
                    // extra: 0 for the user agreement, 1 for the privacy terms.
                    case 3:
                        Intent intent = new Intent(mContext, ProtocolActivity.class);
                        intent.putExtra("type", 0);
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        Intent intent1 = new Intent(mContext, ProtocolActivity.class);
                        intent1.putExtra("type", 1);
                        mContext.startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });

        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });

        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout stops delivery in this order: server logout, receiver, connection
                // factory, bus event, then the loop thread.
                mPresenter.logout(MainActivity.this, false);
                receiveRabbitMQThread.destroy();
                factory.destroyed();
                RxBus.getDefault().post(new CommonEvent(EventCode.CLOSE_MAIN));
                stopThread();
            }
        });
        initView();
        // This top toggle is the only way to reach index 4, the map fragment. The list button
        // returns to index 0.
        rg_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton_list:
                        setIndexSelected(0);
                        break;
                    case R.id.radioButton_map:
                        setIndexSelected(4);
                        break;
                }
            }
        });
    }

    private void initView() {
        // Index order: 0 list, 1 message, 2 collect, 3 download, 4 map. Only index 0 is added now,
        // which matches currentIndex starting at 0; the others are added on first selection. After
        // a recreation the restored fragments (tagged with their index) take the new ones' places,
        // and the one left shown is the current one.
        mFragments = new Fragment[]{new VideoListFragment(), new MessageFragment(), new CollectFragment(), new VideoDownFragment(), new MapFragment()};
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
                if (!restored.isHidden()) {
                    currentIndex = i;
                }
            }
        }
        // After a recreation, fragment 0 is already restored under tag "0"; adding it again would
        // put a second copy into the container.
        if (!mFragments[0].isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, mFragments[0], "0").commit();
        }

        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {

                    // setIndexSelected(0) runs first, so re-checking radioButton_list fires the
                    // rg_home listener. That listener's own setIndexSelected(0) then returns early
                    // because currentIndex is already 0.
                    case R.id.rb_list:

                        setIndexSelected(0);
                        rg_home.setVisibility(View.VISIBLE);
                        radioButton_list.setChecked(true);
                        radioButton_map.setChecked(false);

                        break;
                    case R.id.rb_message:
                        // INVISIBLE hides the list/map toggle but keeps its space, so the content
                        // below it does not shift between tabs.
                        rg_home.setVisibility(View.INVISIBLE);
                        setIndexSelected(1);

                        break;
                    case R.id.rb_collect:
                        rg_home.setVisibility(View.INVISIBLE);
                        setIndexSelected(2);
                        break;
                    case R.id.rb_video_down:
                        rg_home.setVisibility(View.INVISIBLE);
                        setIndexSelected(3);
                        break;
                }
            }
        });
    }

    /**
     * 选择底部按钮出现的相应的fragment
     */
    private void setIndexSelected(int index) {

        // Reselecting the current tab would otherwise hide and show the same fragment in one
        // transaction.
        if (currentIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[currentIndex]);
        if (!mFragments[index].isAdded()) {
            // The tag is the index as a string, which is exactly what initView looks up after a
            // recreation. For example, the first switch from 0 to 4 hides fragment 0 and adds
            // MapFragment under tag "4".
            ft.add(R.id.fl_main_content, mFragments[index], String.valueOf(index)).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }

        ft.commit();
        // Updated only after the commit, so the next call hides the fragment that is now showing.
        currentIndex = index;
    }

    /***
     * 主页的后退
     */
    @Override
    public void onBackPressedSupport() {
        // Back never leaves this screen directly; it always goes through the exit dialog.
        showExitDialog();
    }

    /**
     * 退出应用时的弹出框方法
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定退出吗");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On exit, the connection factory is torn down and the presenter clears the queue
                // before the app exits and notifications are cleared. The worker thread is not
                // stopped here; onDestroy does that.
                factory.destroyed();
                mPresenter.clearMQqueue();
                App.getInstance().exitApp();
                App.getInstance().notificationUtils.clearAllNotify();
            }
        });
        builder.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the registration in onCreate.
        unregisterReceiver(receiver);
        stopThread();
    }

    @Override
    public void sessionOut() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("登录失效,请重新登录")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming runs the same presenter logout as the drawer button, without
                        // that button's connection teardown.
                        mPresenter.logout(MainActivity.this, false);
                    }
                });
        builder.create().show();
    }

    /**
     * Created with the activity and shared by startMQ, the logout button and the exit dialog.
     */
    private RabbitMQConnectionFactory factory = new RabbitMQConnectionFactory();
    private Thread mThread;
    public NotificationManager mNotificationManager;
    ReceiveRabbitMQThread receiveRabbitMQThread;

    @Override
    public void startMQ() {
        // The factory is set up before the worker starts looping.
        factory.getSingleInstance();
        start();
    }

    /**
     * 开启线程
     */
    public void start() {
        // The flag is raised before the alive check, so if an earlier thread is still running it
        // keeps looping rather than a second thread being started.
        mWorking = true;
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass calls run() again, so when run() returns, the loop restarts it
                    // until stopThread clears mWorking.
                    while (mWorking) {
                        receiveRabbitMQThread.run();
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * Written on the UI thread and read by the worker loop; volatile makes the cleared value
     * visible to the loop.
     */
    private volatile boolean mWorking;

    /**
     * Does nothing when mWorking is already false. Otherwise it interrupts the worker, drops the
     * reference so a later start() creates a fresh thread, and clears the flag. The loop ends once
     * the current run() returns and it sees the flag is false.
     */
    public void stopThread() {
        if (mWorking) {
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
                mThread = null;
            }
            mWorking = false;
        }
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void setMsgState(boolean flag) {
        LogUtils.i("消息状态" + flag);
        // GONE removes the badge from the layout rather than just hiding it.
        if (flag) {
            ivMsgInfo.setVisibility(View.VISIBLE);
        } else {
            ivMsgInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            String msgType = intent.getStringExtra("msgType");
            // Only "1" (downloads, index 3), "2" (messages, index 1) and "3" (list, index 0)
            // change the tab; any other value leaves the selection as it is. Selecting before
            // setChecked makes the rg_main listener's own setIndexSelected a no-op for the same
            // index.
            if ("1".equals(msgType)) {
                setIndexSelected(3);
                rb_video_down.setChecked(true);
            } else if ("2".equals(msgType)) {
                setIndexSelected(1);
                rb_message.setChecked(true);
            } else if ("3".equals(msgType)) {
                setIndexSelected(0);
                rb_list.setChecked(true);
            }
            LogUtils.i("NotificationUtils", "onNewIntent消息点击后");
            // The new extras are merged into the activity's stored intent, so later getIntent()
            // calls see the notification's data.
            getIntent().putExtras(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The server list is fetched again on every resume, including the first one after
        // onCreate.
        mPresenter.getServerList();

    }

    /**
     * Each broadcast from NoVoiceService refreshes the session and then reloads the server list.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("Version"); //广播接收数据
            mPresenter.refreshSession(MainActivity.this);
            mPresenter.getServerList();
        }
    }


    int notifyId = 1;

}
