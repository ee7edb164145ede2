package com.zenlelia.wcgd.pvs.module.db;

import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;

import java.util.List;

/**
 * Declares the storage operations the rest of the app uses for video info rows, download tasks,
 * saved login users and servers, and received MQ messages. Callers depend on this interface
 * instead of on the database library.
 */
public interface DBHelper {
     List<InfoVideo> queryInfoVideo(String url);
     void deleteInfoVideo();
     void insertInfoVideo(InfoVideo infoVideo);
     /**
      * Returns the stored bean. The shown implementation writes the generated id onto the same
      * object before returning it.
      */
     DownLoadBean addDownloadTask(DownLoadBean downLoadBean);
     void updateDownloadTask(DownLoadBean downLoadBean);
     List<DownLoadBean> getAllDownloadTask(String user);
     void deleteDownloadTask(DownLoadBean downLoadBean);
     void deleteDownloadTask(Long id);
     List<DownLoadBean> queryDownTaskForUpDataUrl(String resId);
     DownLoadBean queryDownInfoByTag(String timeTag, String resid);
    List<LoginUserInfo> loadLoginUserInfo();
   List<LoginServerInfo> loadLoginServerInfo();
    void deleteLoginUserInfo(String username) ;
    void insertLoginUserInfo(LoginUserInfo userInfo) ;
    void insertLoginServerInfo(LoginServerInfo serverInfo);
    void deleteLoginServerInfo(String serverIp) ;
    MQmessageBean addReceiveMq(MQmessageBean mQmessageBean);
}
