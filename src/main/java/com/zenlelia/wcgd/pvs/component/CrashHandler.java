/*
 * Catches exceptions that no thread handled, records a crash report, then shows a crash screen and
 * ends the app. init stores the Context, saves the handler that was installed before, and puts the
 * single shared instance in its place, so init must run before any crash can be handled here. On a
 * crash, uncaughtException calls handleException, which builds the report through getCrashInfo.
 * getCrashInfo joins device details from collectCrashDeviceInfo with the stack traces, writes the
 * text under MConstants.PATH_ERROR_LOG and returns it.
 */
package com.zenlelia.wcgd.pvs.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.ui.main.activity.CrashDialogActivity;
import com.zenlelia.wcgd.pvs.utils.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *异常拦截类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /* CrashHandler 实例 */
    private static CrashHandler INSTANCE = new CrashHandler();
    /* 程序的 Context 对象 */
    private Context mContext = null;
    /* 系统默认的 UncaughtException 处理类 */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private final String TAG = CrashHandler.class.getSimpleName();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 注册为默认的未捕获异常处理器
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        // The earlier handler is kept so that a crash this class does not take can still be passed
        // on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        System.out.println(ex.toString());
        // handleException returns false only for a null Throwable, so the saved handler is reached
        // only in that case and only if one was saved; every other case, including a null saved
        // handler, takes the else branch.
        if (!handleException(ex) && defaultHandler != null) { // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(mContext, CrashDialogActivity.class);
            // NEW_TASK is required because the activity is started from a stored Context that need
            // not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            App.getInstance().exitApp();    //结束应用进程
        }

    }

    /**
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        getCrashInfo(ex);        //获取崩溃信息
        return true;
    }

    /**
     * 获取异常信息
     *
     * @param ex
     * @return
     */
    public String getCrashInfo(Throwable ex) {

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        ex.setStackTrace(ex.getStackTrace());
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        // Each nested cause is printed after the main trace, walking getCause until it returns
        // null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        StringBuffer errorLog = new StringBuffer();
        errorLog.append("设备信息：\r\n");
        errorLog.append(collectCrashDeviceInfo());
        errorLog.append("错误信息：\r\n");
        errorLog.append(writer.toString() + "\n");

        // The current time in milliseconds, as text, is passed to writeTxtToFile alongside the
        // folder path.
        String time = System.currentTimeMillis() + "";

        FileUtils.getInstance().writeTxtToFile(errorLog.toString(), MConstants.PATH_ERROR_LOG, time);
        return errorLog.toString();
    }

    /*获取崩溃时设备的一些信息    */
    public String collectCrashDeviceInfo() {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

            // Joins four fields with two spaces each: app version name, device model, Android
            // release and manufacturer.
            return pi.versionName + "  "
                    + Build.MODEL + "  "
                    + Build.VERSION.RELEASE + "  "
                    + Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // When the package lookup fails this returns null, and StringBuffer.append then writes the
        // text null into the report.
        return null;
    }

}
