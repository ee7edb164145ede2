/*
 * Implements DBHelper on greenDAO. The constructor opens the SQLite file through
 * DaoMaster.DevOpenHelper, creates a DaoSession and takes four DAOs from it, and after that each
 * method is a single query, insert, update or delete on one DAO. The session and the info-video
 * DAO are static, so every construction, through getInstance or through injection, reopens the
 * database and replaces them for all instances, while the other three DAOs belong to each
 * instance. All calls run synchronously on the calling thread.
 */
package com.zenlelia.wcgd.pvs.module.db;

import android.database.sqlite.SQLiteDatabase;

import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.module.bean.LoginServerInfo;
import com.zenlelia.wcgd.pvs.module.bean.LoginUserInfo;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;

import com.zenlelia.wcgd.pvs.module.db.dao.DaoMaster;
import com.zenlelia.wcgd.pvs.module.db.dao.DaoSession;
import com.zenlelia.wcgd.pvs.module.db.dao.DownLoadBeanDao;
import com.zenlelia.wcgd.pvs.module.db.dao.InfoVideoDao;
import com.zenlelia.wcgd.pvs.module.db.dao.LoginServerInfoDao;
import com.zenlelia.wcgd.pvs.module.db.dao.LoginUserInfoDao;

import java.util.List;

import javax.inject.Inject;

public class GreenHelper implements DBHelper{



    private static DaoSession mDaoSession;
   private  static  InfoVideoDao infoVideoDao;
   private DownLoadBeanDao  downLoadBeanDao;
   private LoginUserInfoDao loginUserInfoDao;
   private LoginServerInfoDao loginServerInfoDao;

    /**
     * Both the injected path and the singleton holder run this constructor. setupDatabase must
     * come first because the DAO lookups read mDaoSession.
     */
    @Inject
    public  GreenHelper()
    {
        setupDatabase();
        infoVideoDao = mDaoSession.getInfoVideoDao();
        downLoadBeanDao= mDaoSession.getDownLoadBeanDao();
        loginUserInfoDao = mDaoSession.getLoginUserInfoDao();
        loginServerInfoDao = mDaoSession.getLoginServerInfoDao();
    }

    public static  GreenHelper getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * 静态内部类单例，首次调用 getInstance 时才创建实例
     * */
    private static class SingletonHolder {
        private static GreenHelper instance = new GreenHelper();
    }

    private void setupDatabase()  {
        // DevOpenHelper creates the database on first open. On a schema version upgrade it drops
        // and recreates all tables, so stored rows are lost at that point.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance().getApplicationContext(), "wtoe_wcgd.db", null);
        //获得 可写数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        //获得数据库对象
        DaoMaster daoMaster = new DaoMaster(db);


        mDaoSession = daoMaster.newSession();
    }

    public List<InfoVideo> queryInfoVideo(String url)
    {
        // Exact match on video_url. It returns an empty list, not null, when nothing matches.
        return  infoVideoDao.queryBuilder().where(InfoVideoDao.Properties.Video_url.eq(url)).list();
    }

    /**
     * 删除所有infovideo*/
    public void deleteInfoVideo()
    {
        infoVideoDao.deleteAll();
    }
    /**存入*/
    public void insertInfoVideo(InfoVideo infoVideo) {
        infoVideoDao.insertOrReplace(infoVideo);
    }

    /**search by  video name*/
    public List<InfoVideo> searchVideoRes(String name)
    {
        // Substring match: wrapping the name in % lets "cam" find any name containing it. A % or _
        // inside the name acts as a wildcard, and a null name is concatenated as the text null.
        return infoVideoDao.queryBuilder().where(InfoVideoDao.Properties.Video_name.like("%" + name + "%")).list();
    }

    /**
     * search one*/
    public InfoVideo videohasePtz(String url)
    {
        // unique() returns null when no row has this url and throws DaoException when more than
        // one does.
        return infoVideoDao.queryBuilder().where(InfoVideoDao.Properties.Video_url.eq(url)).unique();
    }

    /** 添加一个任务*/
    public DownLoadBean addDownloadTask(DownLoadBean downLoadBean)
    {
        // insert returns the new row id, which is written back so that later update and
        // deleteByKey calls find this row. The same object is returned.
        long id = downLoadBeanDao.insert(downLoadBean);
        downLoadBean.setId(id);
        return downLoadBean;
    }

    /***
     * 更新,数据库*/
    public void updateDownloadTask(DownLoadBean downLoadBean)
    {
        // update locates the row by primary key, so the bean must carry the id set by
        // addDownloadTask.
        downLoadBeanDao.update(downLoadBean);
    }

    /**user 当前用户，
     * 获取该用户的全部download*/
    public List<DownLoadBean> getAllDownloadTask(String user)
    {
        return downLoadBeanDao.queryBuilder().where(DownLoadBeanDao.Properties.User.eq(user)).list();

    }

    /**
     * 删除任务
     * @param downLoadBean
     * */
    public void deleteDownloadTask(DownLoadBean downLoadBean)
    {
        downLoadBeanDao.delete(downLoadBean);
    }

    public void deleteDownloadTask(Long id)
    {
        downLoadBeanDao.deleteByKey(id);
    }

    /**
     * 存入接收到的，广播消息*/

    public MQmessageBean addReceiveMq(MQmessageBean mqMessage) {
        downLoadBeanDao.queryBuilder().where(DownLoadBeanDao.Properties.ResId.eq("")).unique();


        return null;
    }


    /**
     * 根据resId  可能有多个
     * 查询相同任务*/
    public List<DownLoadBean> queryDownTaskForUpDataUrl(String resId)
    {
        // Returns every task sharing this resId, possibly several, for example one per timeTag.
        return downLoadBeanDao.queryBuilder().where(DownLoadBeanDao.Properties.ResId.eq(resId)).list();

    }

    /**
     * 用于，创建下载任务时，查询下载任务是否已经存在*/
    public DownLoadBean queryDownInfoByTag(String tag, String resid)
    {
        // Both conditions must hold. unique() returns null when the pair is absent, so the caller
        // can create the task, and it throws if the pair is stored twice.
        return downLoadBeanDao.queryBuilder().where(DownLoadBeanDao.Properties.TimeTag.eq(tag),
                DownLoadBeanDao.Properties.ResId.eq(resid)).unique();
    }

    //登录用户信息存取

    @Override
    public List<LoginUserInfo> loadLoginUserInfo()
    {
        return loginUserInfoDao.loadAll();
    }


    public  List<LoginServerInfo> loadLoginServerInfo()
    {
        return loginServerInfoDao.loadAll();
    }

    public void deleteLoginUserInfo(String username) {
        // Deletes only when a row is found, so an unknown username is a no-op. Two rows with the
        // same username make unique() throw.
        LoginUserInfo unique = loginUserInfoDao.queryBuilder().where(LoginUserInfoDao.Properties.Username.eq(username)).build().unique();
        if (unique != null)
            loginUserInfoDao.delete(unique);
    }

    public void insertLoginUserInfo(LoginUserInfo userInfo) {
        loginUserInfoDao.insertOrReplace(userInfo);
    }

    public void insertLoginServerInfo(LoginServerInfo serverInfo)
    {
        loginServerInfoDao.insertOrReplace(serverInfo);
    }

    public void deleteLoginServerInfo(String serverIp) {
        // Same lookup-then-delete pattern, keyed on ServerIP.
        LoginServerInfo unique = loginServerInfoDao.queryBuilder().where(LoginServerInfoDao.Properties.ServerIP.eq(serverIp)).build().unique();
        if (unique != null)
            loginServerInfoDao.delete(unique);
    }
}
