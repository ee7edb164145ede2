/*
 * Holds the process-wide application object and the Dagger AppComponent as statics, both set in
 * onCreate. It also keeps UI state that screens share: recording and closing flags, a count of
 * loaded video windows, a notification helper and a map of four video-window slots. onCreate
 * stores the instance, builds the component from AppModule and HttpModule, sets up the crash
 * handler, file downloader and notifications, and fills the slot map. It then tracks every created
 * activity until it is destroyed, so exitApp can finish them all. The map SDK is initialised only
 * when initSdk is called.
 */
package com.zenlelia.wcgd.pvs.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenlelia.wcgd.pvs.component.CrashHandler;
import com.zenlelia.wcgd.pvs.di.component.AppComponent;
import com.zenlelia.wcgd.pvs.di.component.DaggerAppComponent;
import com.zenlelia.wcgd.pvs.di.module.AppModule;
import com.zenlelia.wcgd.pvs.di.module.HttpModule;
import com.zenlelia.wcgd.pvs.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：保存实例、构建全局组件、初始化第三方库
 */
public class App extends Application {

    /**
     * Both statics stay null until onCreate runs, so getInstance and getAppComponent return null
     * if read before then.
     */
    private static App instance;
    private static AppComponent appComponent;

    public boolean isRecord = false;
    public boolean isClose = false;
    public boolean isAllVideoClose = false;
    public int fourVideoLoads = 0;
    public NotificationUtils notificationUtils;

    /**
     * 四个视频窗口占用情况，key 0..3，value 为资源id，"a" 表示空闲
     */
    private Map<Integer, String> indexMap = new HashMap<>();
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * the lifecycle callbacks run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MConstants reads the instance when it loads, so it is set before anything else.
        instance = this;
        // Built right after instance is set and before the third-party setup below, so
        // getAppComponent is non-null by the time any later step or activity asks for it.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .httpModule(new HttpModule())
                .build();
        CrashHandler.getInstance().init(this);
        FileDownloader.setup(this);
        notificationUtils = new NotificationUtils(this);
        // Marks all four slots free with "a"; calling initMapPut again later frees every slot.
        initMapPut();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void initSdk() {
        SDKInitializer.initialize(this);
    }

    public void initMapPut() {
        // Keys are exactly 0 through 3. mapPut does not check its index, so putting key 7 adds a
        // fifth entry instead of failing.
        for (int i = 0; i < 4; i++) {
            indexMap.put(i, "a");
        }
    }

    public void mapPut(int index, String value) {
        indexMap.put(index, value);
    }

    /**
     * Returns the field itself, so a caller's changes to the map change App's state directly.
     */
    public Map<Integer, String> getIndexMap() {
        return indexMap;
    }

    /**
     * 结束应用：关闭所有界面
     */
    public void exitApp() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
