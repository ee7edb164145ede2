/*
 * Fetches the camera resource tree for the current user, flattens it into per-level lists of
 * centers and videos, and writes its videos to the local database. getVideoList parses the server
 * reply into the static CameraResNode tree through saveRes2Local, parserCenter and parserVideo,
 * then posts an RxBus event. The subscription made in registerEvent answers that event by running
 * collectCameraResData on a new thread, whose own event in turn queues saveCameraResToDatabase on
 * a single worker thread. Both stages share the static lists and maps and take the VideoPresenter
 * class lock, so a save sees one finished collection. getFirstVideoList is a separate paged
 * request whose reply goes straight to the view.
 */
package com.zenlelia.wcgd.pvs.presenter;

import android.util.Log;

import com.zenlelia.wcgd.pvs.app.AccountManager;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RxPresenter;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.VideoContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.DataManager;
import com.zenlelia.wcgd.pvs.module.bean.CameraResListItemData;
import com.zenlelia.wcgd.pvs.module.bean.CameraResNode;
import com.zenlelia.wcgd.pvs.module.bean.InfoCenterVideo;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoResBean;
import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.utils.HanZi2PinYin;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.RxUtil;
import com.zenlelia.wcgd.pvs.widget.CommonSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Presenter behind the video resource list. Its collected results live in public static fields, so
 * they are shared by every instance and outlive any one view; the instance fields hold the data
 * source, the save worker and the records made during a collection.
 */
public class VideoPresenter extends RxPresenter<VideoContract.View>
        implements VideoContract.Presenter {

    private static final String TAG = "VideoPresenter";
    /**
     * Source for both server requests and the local InfoVideo table; saveCameraResToDatabase
     * empties that table through it and then inserts rows one by one.
     */
    private DataManager mDataManager;
    //所有顶层节点中心组
    public static List<CameraResListItemData> mTopCenterListItemData = new ArrayList<>();
    //顶层视频组
    public static List<InfoVideo> mTopVideoList = new ArrayList<>();
    /**
     * Root of the parsed resource tree, labelled "Root". getVideoList creates it on first use,
     * saveRes2Local replaces its child array on each server reply, and collectCameraResData walks
     * it; being static, it keeps the last reply until another one arrives.
     */
    public static CameraResNode cameraResTree;

    //第一层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mSecondLayerListItemData = new HashMap<>();
    //第二层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mThirdLayerListItemData = new HashMap<>();
    //第三层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mFourLayerListItemData = new HashMap<>();
    //第四层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mFiveLayerListItemData = new HashMap<>();
    //第五层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mSixLayerListItemData = new HashMap<>();
    //第六层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mSevenLayerListItemData = new HashMap<>();
    //第七层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mEightLayerListItemData = new HashMap<>();
    //第八层中心组下级内容
    public static HashMap<Integer, List<CameraResListItemData>> mNineLayerListItemData = new HashMap<>();

    //中心的所有包含视频节点的层级ID；
    List<InfoCenterVideo> mListCenterVideo = new ArrayList<>();

    /**
     * Built by the injector with the shared DataManager; no work starts until attachView
     * subscribes to the event bus.
     */
    @Inject
    public VideoPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(VideoContract.View view) {
        super.attachView(view);
        // The bus subscription is what links fetch, collection and save, so that chain only
        // advances while a view is attached; each attach adds another subscription through
        // addSubscribe.
        registerEvent();
    }

    /**
     * Future of the most recently submitted save; each COLLECT_RES_DATA_SUCCESS event overwrites
     * it with the newer one.
     */
    Future transPending;
    /**
     * One worker thread, so saves run one at a time in the order their events arrived and never
     * overlap each other.
     */
    ExecutorService transThread = Executors.newSingleThreadExecutor();
    /**
     * Save task handed to transThread. It takes the same class lock as the collection thread, so a
     * save waits for a running collection to finish instead of reading maps that are being cleared
     * and refilled.
     */
    Runnable saveDataToDatabaseRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (VideoPresenter.class) {
                saveCameraResToDatabase();
            }
        }
    };
    /**
     * Subscribes to CommonEvent on the RxBus and turns each event code into the next step: a
     * server success starts collection, a collection success queues the save, a server failure
     * puts the view into its error state. The stages are linked by posted events rather than
     * direct calls, so each one can run on its own thread and only starts after the previous one
     * has posted.
     */
    private void registerEvent() {
        Disposable mEvent = RxBus.getDefault().toFlowable(CommonEvent.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonEvent>(mView, null) {
                    @Override
                    public void onNext(CommonEvent commonEvent) {
                        // Codes not listed in the switch fall through it and are ignored.
                        switch (commonEvent.getCode()) {
                            case EventCode.VIDEO_RESOURCE_CHANGE:
                                // A resource change is forwarded straight to the view; no tree,
                                // list or map is touched here.
                                mView.videoRecourseChaneg();
                                break;
                            // Posted by getVideoList only after saveRes2Local has replaced the
                            // tree, so the tree is complete when this thread reads it. Each such
                            // event starts a new thread; if several arrive close together, their
                            // collections queue on the class lock and run one after another.
                            case EventCode.GET_VIDEO_RESOURCE_FROM_SERVER_SUCCESSED:
                                //解析树
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The static lists are shared by every instance, so a
                                        // collection and a save never run at the same time.
                                        synchronized (VideoPresenter.class) {
                                            collectCameraResData();
                                        }
                                    }
                                }).start();
                                break;
                            // Posted at the end of collectCameraResData once every level map is
                            // filled; only then does copying the maps into the database give a
                            // whole tree.
                            case EventCode.COLLECT_RES_DATA_SUCCESS://收集数据成功
                                System.out.println("COLLECT_CAMERAS_RESOURCE_SUCCESSED");
                                LogUtils.i(TAG, "collectCa保存到数据库时间" + System.currentTimeMillis());
                                // The save goes to the single worker rather than a fresh thread,
                                // so saves stay in order; because it also takes the class lock, a
                                // collection started by a later server reply cannot clear the maps
                                // while a save is reading them.
                                transPending = transThread.submit(saveDataToDatabaseRunnable);

                                break;
                            // Last step of the chain, posted by saveCameraResToDatabase; nothing
                            // follows it here beyond the log line.
                            case EventCode.SAVE_RES_DATA_SUCCESS://保存数据库
                                Log.i(TAG, "onNext: 存储到数据库");
                                break;
                            case EventCode.GET_VIDEO_RESOURCE_FROM_SERVER_FAILED:
                                // Posted from getVideoList's error path; the tree and the static
                                // maps keep whatever the previous successful run left in them.
                                mView.stateError();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // An error ends this subscription, so a new one is made to keep receiving
                        // bus events after the base error handling has run.
                        registerEvent();
                    }
                });
        // Kept with the presenter's other subscriptions, as the requests in getVideoList and
        // getFirstVideoList are.
        addSubscribe(mEvent);
    }

    /**
     * Detaching also ends the save worker; once shut down the executor accepts no new tasks, so a
     * collection that finishes later cannot queue another save through this instance.
     */
    @Override
    public void detachView() {
        super.detachView();
        // A save already submitted still finishes; the worker thread then ends.
        transThread.shutdown();
    }
    //主要用于保存视频对象
    private void saveInfoVideo(InfoVideo infoVideo){
        // Builds a new InfoVideo from the given one's fields with null as the first constructor
        // argument, so the object inserted is never the one passed in and carries only the fields
        // listed here; the caller's object is left as it was.
        infoVideo = new InfoVideo(null, infoVideo.video_id, infoVideo.video_name,
                infoVideo.video_url, infoVideo.has_ptz, infoVideo.video_name_py,
                infoVideo.status, infoVideo.parentId, infoVideo.coordX,
                infoVideo.coordY, infoVideo.type, infoVideo.createTime);
        mDataManager.insertInfoVideo(infoVideo);
    }

    /**
     * Rewrites the InfoVideo table from the collected structures: it empties the table, then
     * inserts every item whose dirtype is 20, first from the top-level list and then from the
     * second- through ninth-level maps in depth order. It relies on collectCameraResData having
     * filled the static fields, which the event chain and the class lock held by
     * saveDataToDatabaseRunnable ensure. With empty structures it leaves the table empty and still
     * posts its success event.
     */
    private void saveCameraResToDatabase(){
        //清楚数据
        mDataManager.deleteInfoVideo();
        // The top-level list holds the top centers followed by the top videos that
        // collectCameraResData converted from mTopVideoList, so both kinds pass through this
        // check.
        for(int i=0;i<mTopCenterListItemData.size();i++){
            CameraResListItemData gmainnode = mTopCenterListItemData.get(i);
            Log.i(TAG, "saveCameraResToDatabase: topname" + gmainnode.getName());
            // Only items with dirtype 20 become rows; every other item in the list is skipped
            // without a log line.
            if (gmainnode.getDirtype() == 20) {
                saveInfoVideo(new InfoVideo(gmainnode));
                LogUtils.i(TAG, "mTopCenterListItemDatasaveInfoVideo" );
            }
        }
        //遍历层级
        for (Iterator iterator = mSecondLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            // The iterator is raw, hence the cast. Each value is the child list of one center,
            // keyed by that center's id; centers are visited in HashMap iteration order, not tree
            // order, so rows of one level need not follow the tree's sibling order.
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorSecond" );
                }
            }
        }
        // Same pass over the third level, the children of second-level centers; a center with no
        // children has an empty list here and inserts nothing.
        for (Iterator iterator = mThirdLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorThird" );
                }
            }
        }
        // Same pass over the fourth level. Because levels are processed in depth order, all rows
        // of a shallower level are inserted before any row of a deeper one.
        for (Iterator iterator = mFourLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorFourth" );
                }
            }
        }
        // Same pass over the fifth level, the children of fourth-level centers.
        for (Iterator iterator = mFiveLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorFiveth" );
                }
            }
        }
        // Same pass over the sixth level.
        for (Iterator iterator = mSixLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorSixth" );
                }
            }
        }
        // Same pass over the seventh level.
        for (Iterator iterator = mSevenLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorSeventh" );
                }
            }
        }
        // Same pass over the eighth level.
        for (Iterator iterator = mEightLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorEighth" );
                }
            }
        }
        // The ninth-level map is the deepest one collected; children of ninth-level centers never
        // reach any map, so they are never saved.
        for (Iterator iterator = mNineLayerListItemData.entrySet().iterator(); iterator.hasNext(); ) { ;
            Map.Entry<Integer, List<CameraResListItemData>> entry = (Map.Entry<Integer, List<CameraResListItemData>>) iterator.next();
            List<CameraResListItemData> infoVideoList = entry.getValue();
            for (int i = 0; i < infoVideoList.size(); i++) {
                CameraResListItemData childlistnode = infoVideoList.get(i);
                if (childlistnode.getDirtype() == 20) {
                    saveInfoVideo(new InfoVideo(childlistnode));
                    LogUtils.i(TAG, "iteratorNine" );
                }
            }
        }
        // Posted only after every level has been inserted; registerEvent answers it with a log
        // line.
        RxBus.getDefault().post(new CommonEvent(EventCode.SAVE_RES_DATA_SUCCESS,"视频资源存储到数据库成功！"));
    }

    /**
     * 获取系统中可用视频资源
     */
    private void collectCameraResData(){
        //用于组装中心下找到的视频
        mTopVideoList.clear();

        // All static results are emptied before the walk; without this a second collection would
        // append a second copy of every item to lists that the save then writes out again.
        mTopCenterListItemData.clear();
        // Each level map is keyed by a center's id and holds that center's direct children,
        // centers and videos together: the second-level map by top center id, the third-level map
        // by second-level center id, and so on down to the ninth-level map keyed by eighth-level
        // center id.
        mSecondLayerListItemData.clear();
        mThirdLayerListItemData.clear();
        mFourLayerListItemData.clear();
        mFiveLayerListItemData.clear();
        mSixLayerListItemData.clear();
        mSevenLayerListItemData.clear();
        mEightLayerListItemData.clear();
        mNineLayerListItemData.clear();

        LogUtils.i(TAG, "collectCameraResDatash时间" + System.currentTimeMillis());
        // Collects the top centers in tree order; they go into mTopCenterListItemData only after
        // the walk, ahead of the top videos.
        List<CameraResListItemData> listData = new ArrayList<>();
        // The top-level array is the one saveRes2Local installed, one slot per entry of the server
        // list.
        CameraResNode[] firstNode = cameraResTree.getChilds();
        Log.e("wtoe", "CameraResTree:  "+firstNode.toString());
        Log.i(TAG, "wtoeCameraResTree: 第一层数据"+firstNode.length);
        // Video ids count up from 2000 across the whole walk, one per video at any depth, in
        // depth-first order. Example: a top video, then a center holding two videos, gives ids
        // 2000, 2001 and 2002.
        int gid = 2000;
        if (firstNode != null) {
            // Center ids start at 1000 and are handed out depth first: a center's first child
            // center takes its parent's id plus one, and after a center's subtree is done the
            // counter of its level moves to the next free id. Example: top center 1000 whose only
            // child center 1001 holds one child center 1002 and nothing else; the next top center
            // then gets 1003.
            int topCenterId = 1000;
            //遍历中心下级
            for (int x = 0; x < firstNode.length; x++) {
                // Nodes of type 10 were built by parserCenter and carry a child array; any other
                // type is a leaf from parserVideo and becomes a top video.
                CameraResNode gmainnode = firstNode[x];
                //是否为中心
                if (gmainnode.getType() == 10) {

                    //加入中心
                    listData.add(new CameraResListItemData(topCenterId, gmainnode.getLabel(), MConstants.TYPE_TOP_CENTER, null, false, null, false, gmainnode.getType()));
                    //根据ID记录 第一层 下级
                    List<CameraResListItemData> listData2 = new ArrayList<>();
                    //计ID
                    int subCenterId1 = topCenterId + 1;
                    // This top center's direct children, centers and videos alike, end up together
                    // in listData2 in their tree order.
                    CameraResNode[] secondNode = gmainnode.getChilds();
                    // A node from parserCenter always has a child array, possibly empty, so a map
                    // entry is written for this center even when it has no children.
                    if (secondNode != null) {
                        //遍历第一层中心下级
                        for (int y = 0; y < secondNode.length; y++) {
                            CameraResNode childlistnode = secondNode[y];
                            // The same center-or-video split repeats at each deeper level, each
                            // with its own list, id counter and level type constant, down to the
                            // ninth level.
                            if (childlistnode.getType() == 10) {
                                //加入中心
                                listData2.add(new CameraResListItemData(subCenterId1, childlistnode.getLabel(), MConstants.TYPE_SUB_CENTER_1, null, false, null, false, childlistnode.getType()));
                                //根据ID记录 第二层 下级
                                List<CameraResListItemData> listData3 = new ArrayList<>();
                                //计ID
                                int subCenterId2 = subCenterId1 + 1;
                                //遍历第二层中心下级
                                CameraResNode[] thirdNode = childlistnode.getChilds();
                                // Every center below the top level gets a center record holding
                                // its parent's id and its own id; it is added before its children
                                // are walked, so each parent's record precedes its descendants'
                                // records in mListCenterVideo.
                                InfoCenterVideo centerVideoTemp = new InfoCenterVideo(null, topCenterId, MConstants.TYPE_SUB_CENTER, -1, subCenterId1);
                                mListCenterVideo.add(centerVideoTemp);
                                if (thirdNode != null) {

                                    for (int c = 0; c < thirdNode.length; c++) {
                                        CameraResNode childlistnode2 = thirdNode[c];
                                        if (childlistnode2.getType() == 10) {
                                            //加入中心
                                            listData3.add(new CameraResListItemData(subCenterId2, childlistnode2.getLabel(), MConstants.TYPE_SUB_CENTER_2, null, false, null, false, childlistnode2.getType()));
                                            //根据ID记录 第三层 下级
                                            List<CameraResListItemData> listData4 = new ArrayList<>();
                                            //计ID
                                            int subCenterId3 = subCenterId2 + 1;
                                            //遍历第三层中心下级
                                            CameraResNode[] fourthNode = childlistnode2.getChilds();
                                            // A third-level center's record points at
                                            // subCenterId1, the id its enclosing second-level
                                            // center received.
                                            InfoCenterVideo centerVideoTemp2 = new InfoCenterVideo(null, subCenterId1, MConstants.TYPE_SUB_CENTER, -1, subCenterId2);
                                            mListCenterVideo.add(centerVideoTemp2);
                                            if (fourthNode != null) {

                                                for (int u = 0; u < fourthNode.length; u++) {
                                                    CameraResNode childlistnode3 = fourthNode[u];
                                                    if (childlistnode3.getType() == 10) {
                                                        //加入中心
                                                        listData4.add(new CameraResListItemData(subCenterId3, childlistnode3.getLabel(), MConstants.TYPE_SUB_CENTER_3, null, false, null, false, childlistnode3.getType()));
                                                        //根据ID记录 第四层 下级
                                                        List<CameraResListItemData> listData5 = new ArrayList<>();
                                                        //计ID
                                                        int subCenterId4 = subCenterId3 + 1;

                                                        // Fourth-level center records point at the
                                                        // third-level id in the same way; the -1 fills the
                                                        // position where video records keep their gid.
                                                        InfoCenterVideo centerVideoTemp3 = new InfoCenterVideo(null, subCenterId2, MConstants.TYPE_SUB_CENTER, -1, subCenterId3);
                                                        mListCenterVideo.add(centerVideoTemp3);
                                                        //遍历第四层中心下级
                                                        CameraResNode[] fifthNode = childlistnode3.getChilds();
                                                        if (fifthNode != null) {

                                                            for (int c2 = 0; c2 < fifthNode.length; c2++) {
                                                                CameraResNode childlistnode4 = fifthNode[c2];
                                                                if (childlistnode4.getType() == 10) {
                                                                    //加入中心
                                                                    listData5.add(new CameraResListItemData(subCenterId4, childlistnode4.getLabel(), MConstants.TYPE_SUB_CENTER_4, null, false, null, false, childlistnode4.getType()));
                                                                    //根据ID记录 第五层 下级
                                                                    List<CameraResListItemData> listData6 = new ArrayList<>();
                                                                    //计ID
                                                                    int subCenterId5 = subCenterId4 + 1;

                                                                    InfoCenterVideo centerVideoTemp4 = new InfoCenterVideo(null, subCenterId3, MConstants.TYPE_SUB_CENTER, -1, subCenterId4);
                                                                    mListCenterVideo.add(centerVideoTemp4);
                                                                    //遍历第五层中心下级
                                                                    CameraResNode[] sixthNode = childlistnode4.getChilds();
                                                                    if (sixthNode != null) {

                                                                        for (int c3 = 0; c3 < sixthNode.length; c3++) {
                                                                            CameraResNode childlistnode5 = sixthNode[c3];
                                                                            if (childlistnode5.getType() == 10) {
                                                                                //加入中心
                                                                                listData6.add(new CameraResListItemData(subCenterId5, childlistnode5.getLabel(), MConstants.TYPE_SUB_CENTER_5, null, false, null, false, childlistnode5.getType()));
                                                                                //根据ID记录 第六层 下级
                                                                                List<CameraResListItemData> listData7 = new ArrayList<>();
                                                                                //计ID
                                                                                int subCenterId6 = subCenterId5 + 1;

                                                                                InfoCenterVideo centerVideoTemp5 = new InfoCenterVideo(null, subCenterId4, MConstants.TYPE_SUB_CENTER, -1, subCenterId5);
                                                                                mListCenterVideo.add(centerVideoTemp5);
                                                                                //遍历第六层中心下级
                                                                                CameraResNode[] seventhNode = childlistnode5.getChilds();
                                                                                if (seventhNode != null) {

                                                                                    for (int c4 = 0; c4 < seventhNode.length; c4++) {
                                                                                        CameraResNode childlistnode6 = seventhNode[c4];
                                                                                        if (childlistnode6.getType() == 10) {
                                                                                            //加入中心
                                                                                            listData7.add(new CameraResListItemData(subCenterId6, childlistnode6.getLabel(), MConstants.TYPE_SUB_CENTER_6, null, false, null, false, childlistnode6.getType()));
                                                                                            //根据ID记录 第七层 下级
                                                                                            List<CameraResListItemData> listData8 = new ArrayList<>();
                                                                                            //计ID
                                                                                            int subCenterId7 = subCenterId6 + 1;
                                                                                            InfoCenterVideo centerVideoTemp6 = new InfoCenterVideo(null, subCenterId5, MConstants.TYPE_SUB_CENTER, -1, subCenterId6);
                                                                                            mListCenterVideo.add(centerVideoTemp6);
                                                                                            //遍历第七层中心下级
                                                                                            CameraResNode[] eighthNode = childlistnode6.getChilds();
                                                                                            if (eighthNode != null) {

                                                                                                for (int c5 = 0; c5 < eighthNode.length; c5++) {
                                                                                                    CameraResNode childlistnode7 = eighthNode[c5];
                                                                                                    if (childlistnode7.getType() == 10) {
                                                                                                        //加入中心
                                                                                                        listData8.add(new CameraResListItemData(subCenterId7, childlistnode7.getLabel(), MConstants.TYPE_SUB_CENTER_7, null, false, null, false, childlistnode7.getType()));
                                                                                                        //根据ID记录 第八层 下级
                                                                                                        List<CameraResListItemData> listData9 = new ArrayList<>();
                                                                                                        //计ID
                                                                                                        int subCenterId8 = subCenterId7 + 1;
                                                                                                        InfoCenterVideo centerVideoTemp7 = new InfoCenterVideo(null, subCenterId6, MConstants.TYPE_SUB_CENTER, -1, subCenterId7);
                                                                                                        mListCenterVideo.add(centerVideoTemp7);
                                                                                                        //遍历第八层中心下级
                                                                                                        CameraResNode[] ninthNode = childlistnode7.getChilds();
                                                                                                        if (ninthNode != null) {

                                                                                                            for (int c6 = 0; c6 < ninthNode.length; c6++) {
                                                                                                                CameraResNode childlistnode8 = ninthNode[c6];
                                                                                                                if (childlistnode8.getType() == 10) {
                                                                                                                    //加入中心
                                                                                                                    listData9.add(new CameraResListItemData(subCenterId8, childlistnode8.getLabel(), MConstants.TYPE_SUB_CENTER_8, null, false, null, false, childlistnode8.getType()));
                                                                                                                    // Ninth-level centers get an id and a record, but
                                                                                                                    // their own children are never read, so the walk
                                                                                                                    // stops at this depth.
                                                                                                                    InfoCenterVideo centerVideoTemp8 = new InfoCenterVideo(null, subCenterId7, MConstants.TYPE_SUB_CENTER, -1, subCenterId8);
                                                                                                                    mListCenterVideo.add(centerVideoTemp8);
                                                                                                                    // At the deepest level there is no subtree to skip
                                                                                                                    // over, so the counter simply moves to the next id
                                                                                                                    // for the next ninth-level center.
                                                                                                                    subCenterId8++;
                                                                                                                } else {
                                                                                                                    //视频名称的拼音
                                                                                                                    String gmainnodelabelPY2 = null;
                                                                                                                    // getBytes uses the platform default charset, UTF-8
                                                                                                                    // on Android, where each ASCII character is one byte
                                                                                                                    // and each Chinese character three. Equal lengths
                                                                                                                    // mean an all-ASCII label, kept as is: "Gate1" gives
                                                                                                                    // 5 and 5, while a two-character Chinese label gives
                                                                                                                    // 6 against 2 and is converted with HanZi2PinYin.
                                                                                                                    if(childlistnode8.getLabel().getBytes().length == childlistnode8.getLabel().length()){
                                                                                                                        gmainnodelabelPY2 = childlistnode8.getLabel();
                                                                                                                    }else {
                                                                                                                        gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode8.getLabel());
                                                                                                                    }
                                                                                                                    // A video item takes the next gid, the node's
                                                                                                                    // resource id, and two booleans made from the node:
                                                                                                                    // the hasPtz flag is true when hasPtz is 1, the
                                                                                                                    // status flag true when status equals 10.
                                                                                                                    listData9.add(new CameraResListItemData(gid, childlistnode8.getLabel(), MConstants.TYPE_VIDEO, childlistnode8.getResid(), childlistnode8.getHasPtz() == 1, gmainnodelabelPY2, childlistnode8.getStatus() == 10, childlistnode8.getType()));
                                                                                                                    // A video record carries its parent center's id and
                                                                                                                    // its gid, with -1 in the last position where center
                                                                                                                    // records keep their own id.
                                                                                                                    InfoCenterVideo centerVideoTemp8 = new InfoCenterVideo(null, subCenterId7, MConstants.TYPE_VIDEO, gid, -1);
                                                                                                                    mListCenterVideo.add(centerVideoTemp8);
                                                                                                                    // gid is shared by all levels, so it is only
                                                                                                                    // incremented and never reset for a new branch.
                                                                                                                    gid++;

                                                                                                                }

                                                                                                            }
                                                                                                            //第九层中心下级 注入
                                                                                                            mNineLayerListItemData.put(subCenterId7, listData9);
                                                                                                        }
                                                                                                        // The level-eight counter moves past the ids given to
                                                                                                        // its child centers, so the next level-eight sibling
                                                                                                        // does not reuse them.
                                                                                                        subCenterId7 = subCenterId8;

                                                                                                    } else {
                                                                                                        //视频名称的拼音
                                                                                                        String gmainnodelabelPY2 = null;
                                                                                                        if(childlistnode7.getLabel().getBytes().length == childlistnode7.getLabel().length()){
                                                                                                            gmainnodelabelPY2 = childlistnode7.getLabel();
                                                                                                        }else {
                                                                                                            gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode7.getLabel());
                                                                                                        }
                                                                                                        listData8.add(new CameraResListItemData(gid, childlistnode7.getLabel(), MConstants.TYPE_VIDEO, childlistnode7.getResid(), childlistnode7.getHasPtz() == 1, gmainnodelabelPY2, childlistnode7.getStatus() == 10, childlistnode7.getType()));
                                                                                                        //加入中心下级信息
                                                                                                        InfoCenterVideo centerVideoTemp7 = new InfoCenterVideo(null, subCenterId6, MConstants.TYPE_VIDEO, gid, -1);
                                                                                                        mListCenterVideo.add(centerVideoTemp7);
                                                                                                        gid++;
                                                                                                    }
                                                                                                }
                                                                                                //第八层中心下级 注入
                                                                                                mEightLayerListItemData.put(subCenterId6, listData8);

                                                                                            }
                                                                                            // After this center's subtree, subCenterId6 jumps to
                                                                                            // the first id its descendants did not use, so the
                                                                                            // next seventh-level sibling gets a fresh id.
                                                                                            subCenterId6 = subCenterId7;

                                                                                        } else {
                                                                                            //视频名称拼音
                                                                                            String gmainnodelabelPY2 = null;
                                                                                            if(childlistnode6.getLabel().getBytes().length == childlistnode6.getLabel().length()){
                                                                                                gmainnodelabelPY2 = childlistnode6.getLabel();
                                                                                            }else {
                                                                                                gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode6.getLabel());
                                                                                            }
                                                                                            listData7.add(new CameraResListItemData(gid, childlistnode6.getLabel(), MConstants.TYPE_VIDEO, childlistnode6.getResid(), childlistnode6.getHasPtz() == 1, gmainnodelabelPY2, childlistnode6.getStatus() == 10, childlistnode6.getType()));
                                                                                            //加入中心下级信息
                                                                                            InfoCenterVideo centerVideoTemp6 = new InfoCenterVideo(null, subCenterId5, MConstants.TYPE_VIDEO, gid, -1);
                                                                                            mListCenterVideo.add(centerVideoTemp6);
                                                                                            gid++;
                                                                                        }
                                                                                    }
                                                                                    //第七层中心下级 注入
                                                                                    mSevenLayerListItemData.put(subCenterId5, listData7);

                                                                                }
                                                                                // Same step for the sixth-level counter.
                                                                                subCenterId5 = subCenterId6;

                                                                            } else {
                                                                                //视频名称的拼音
                                                                                String gmainnodelabelPY2 = null;
                                                                                if(childlistnode5.getLabel().getBytes().length == childlistnode5.getLabel().length()){
                                                                                    gmainnodelabelPY2 = childlistnode5.getLabel();
                                                                                }else {
                                                                                    gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode5.getLabel());
                                                                                }
                                                                                listData6.add(new CameraResListItemData(gid, childlistnode5.getLabel(), MConstants.TYPE_VIDEO, childlistnode5.getResid(), childlistnode5.getHasPtz() == 1, gmainnodelabelPY2, childlistnode5.getStatus() == 10, childlistnode5.getType()));
                                                                                //加入中心下级信息
                                                                                InfoCenterVideo centerVideoTemp5 = new InfoCenterVideo(null, subCenterId4, MConstants.TYPE_VIDEO, gid, -1);
                                                                                mListCenterVideo.add(centerVideoTemp5);
                                                                                gid++;
                                                                            }
                                                                        }
                                                                        //第六层中心下级 注入
                                                                        mSixLayerListItemData.put(subCenterId4, listData6);

                                                                    }

                                                                    // Same step for the fifth-level counter.
                                                                    subCenterId4 = subCenterId5;
                                                                } else {
                                                                    //视频名称的拼音
                                                                    String gmainnodelabelPY2 = null;
                                                                    if(childlistnode4.getLabel().getBytes().length == childlistnode4.getLabel().length()){
                                                                        gmainnodelabelPY2 = childlistnode4.getLabel();
                                                                    }else {
                                                                        gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode4.getLabel());
                                                                    }
                                                                    listData5.add(new CameraResListItemData(gid, childlistnode4.getLabel(), MConstants.TYPE_VIDEO, childlistnode4.getResid(), childlistnode4.getHasPtz() == 1, gmainnodelabelPY2, childlistnode4.getStatus() == 10, childlistnode4.getType()));
                                                                    //加入中心下级信息
                                                                    InfoCenterVideo centerVideoTemp4 = new InfoCenterVideo(null, subCenterId3, MConstants.TYPE_VIDEO, gid, -1);
                                                                    mListCenterVideo.add(centerVideoTemp4);
                                                                    gid++;
                                                                }
                                                            }
                                                            //第五层中心下级 注入
                                                            mFiveLayerListItemData.put(subCenterId3, listData5);
                                                        }

                                                        // Same step for the fourth-level counter.
                                                        subCenterId3 = subCenterId4;
                                                    } else {
                                                        //视频名称的拼音
                                                        String gmainnodelabelPY2 = null;
                                                        if(childlistnode3.getLabel().getBytes().length == childlistnode3.getLabel().length()){
                                                            gmainnodelabelPY2 = childlistnode3.getLabel();
                                                        }else {
                                                            gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode3.getLabel());
                                                        }
                                                        listData4.add(new CameraResListItemData(gid, childlistnode3.getLabel(), MConstants.TYPE_VIDEO, childlistnode3.getResid(), childlistnode3.getHasPtz() == 1, gmainnodelabelPY2, childlistnode3.getStatus() == 10, childlistnode3.getType()));
                                                        //加入中心下级信息
                                                        InfoCenterVideo centerVideoTemp3 = new InfoCenterVideo(null, subCenterId2, MConstants.TYPE_VIDEO, gid, -1);
                                                        mListCenterVideo.add(centerVideoTemp3);
                                                        gid++;
                                                    }
                                                }
                                                //第四层中心下级 注入
                                                mFourLayerListItemData.put(subCenterId2, listData4);
                                            }

                                            // Same step for the third-level counter.
                                            subCenterId2 = subCenterId3;
                                        } else {
                                            //视频名称的拼音
                                            String gmainnodelabelPY2 = null;
                                            if(childlistnode2.getLabel().getBytes().length == childlistnode2.getLabel().length()){
                                                gmainnodelabelPY2 = childlistnode2.getLabel();
                                            }else {
                                                gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode2.getLabel());
                                            }
                                            listData3.add(new CameraResListItemData(gid, childlistnode2.getLabel(), MConstants.TYPE_VIDEO, childlistnode2.getResid(), childlistnode2.getHasPtz() == 1, gmainnodelabelPY2, childlistnode2.getStatus() == 10, childlistnode2.getType()));
                                            //加入中心下级信息
                                            InfoCenterVideo centerVideoTemp2 = new InfoCenterVideo(null, subCenterId1, MConstants.TYPE_VIDEO, gid, -1);
                                            mListCenterVideo.add(centerVideoTemp2);
                                            gid++;
                                        }
                                    }
                                    //第三层中心下级 注入
                                    mThirdLayerListItemData.put(subCenterId1, listData3);
                                }

                                // The second-level counter skips every id taken inside this
                                // center's subtree; it is never incremented otherwise, so without
                                // this line the next sibling would receive this center's own id.
                                subCenterId1 = subCenterId2;
                            } else {

                                //视频名称的拼音
                                String gmainnodelabelPY2 = null;
                                if(childlistnode.getLabel().getBytes().length == childlistnode.getLabel().length()){
                                    gmainnodelabelPY2 = childlistnode.getLabel();
                                }else {
                                    gmainnodelabelPY2 = HanZi2PinYin.getHanZi2PinYin(childlistnode.getLabel());
                                }
                                listData2.add(new CameraResListItemData(gid, childlistnode.getLabel(), MConstants.TYPE_VIDEO, childlistnode.getResid(), childlistnode.getHasPtz() == 1, gmainnodelabelPY2, childlistnode.getStatus() == 10, childlistnode.getType()));

                                //加入中心下级信息
                                InfoCenterVideo centerVideoTemp = new InfoCenterVideo(null, topCenterId, MConstants.TYPE_VIDEO, gid, -1);
                                mListCenterVideo.add(centerVideoTemp);
                                gid++;
                            }
                        }
                        //第二层中心下级 注入
                        mSecondLayerListItemData.put(topCenterId, listData2);
                    }

                    // topCenterId likewise jumps past the subtree, from 1000 to 1003 when the
                    // subtree holds two nested centers; a top center with no children moves it by
                    // exactly one.
                    topCenterId = subCenterId1;

                } else {
                    //顶层视频写入数据组
                    String gmainnodelabelPY = null;
                    // Top videos get the same ASCII test on their label before conversion.
                    if(gmainnode.getLabel().getBytes().length == gmainnode.getLabel().length()){
                        gmainnodelabelPY = gmainnode.getLabel();
                    }else {
                        gmainnodelabelPY = HanZi2PinYin.getHanZi2PinYin(gmainnode.getLabel());
                    }
                    // Top videos become InfoVideo objects rather than list items, also taking the
                    // parent id, coordinates, type and creation time from the node; they are
                    // turned into list items only after the walk.
                    mTopVideoList.add(new InfoVideo(gid, gmainnode.getLabel(),gmainnode.getResid(), gmainnode.getHasPtz() == 1, gmainnodelabelPY, gmainnode.getStatus() == 10,gmainnode.getParentId(),gmainnode.getCoordX(),gmainnode.getCoordY(),gmainnode.getType(),gmainnode.getCreateTime()));
                    //加入中心下级信息
                    InfoCenterVideo centerVideoTemp = new InfoCenterVideo(null, -1, MConstants.TYPE_VIDEO, gid, -1);
                    // A top video's record has -1 as its parent because no center holds it.
                    mListCenterVideo.add(centerVideoTemp);
                    gid++;
                }
            }
            //注入 所有顶层
            mTopCenterListItemData.addAll(listData);
            //顶层中心注入所属视频信息
            for (int i = 0; i < mTopVideoList.size(); i++) {
                InfoVideo tempV = mTopVideoList.get(i);
                // Appended after the centers, so the top list shows every top center before any
                // top video, whatever their order in the tree.
                mTopCenterListItemData.add(new CameraResListItemData(tempV));
            }
            // Tells the bus subscription to queue the save. It is posted while the class lock is
            // still held and the save takes the same lock, so the save cannot start reading before
            // this method returns.
            RxBus.getDefault().post(new CommonEvent(EventCode.COLLECT_RES_DATA_SUCCESS,"视频资源存储成功！"));
        }
    }

    /**
     * 从后台获取数据，并将设备资源结构解析成自定义的Map
     */
    @Override
    public void getVideoList() {
        // The tree root is created once and then reused; each call relabels it and, on success,
        // replaces its children.
        if (cameraResTree == null){
            cameraResTree = new CameraResNode();
        }
        cameraResTree.setLabel("Root");
        // The token is only logged; the request carries the userId constant as its single
        // parameter.
        String token = AccountManager.create().getToken();
        LogUtils.i(TAG, "token"+token);
        Map<String,String>map = new HashMap<>();
        map.put("userId", MConstants.USERID);
        // The request is kept with the presenter's subscriptions; its result reaches the
        // collection and save stages only through the bus events posted below.
        Disposable mTransFirst = mDataManager.fetchVideoResList(map)
                .compose(RxUtil.<List<VideoResBean>>handleMyResult())
                .compose(RxUtil.<List<VideoResBean>>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<VideoResBean>>(mView) {
                    @Override
                    public void onNext(List<VideoResBean> videoList) {
                        LogUtils.e(TAG, "代办请求成公" + System.currentTimeMillis());

                        // The tree must be rebuilt before the success event is posted, because the
                        // collection thread started by that event reads cameraResTree straight
                        // away.
                        saveRes2Local(videoList);
                        RxBus.getDefault().post(new CommonEvent(EventCode.GET_VIDEO_RESOURCE_FROM_SERVER_SUCCESSED, "视频资源获取成功！"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base error handling, the failure event makes registerEvent
                        // call stateError on the view; the tree keeps its previous children.
                        super.onError(t);
                        Log.e(TAG, "代办请求失败"+t.getMessage());
                        //加载错误
                        RxBus.getDefault().post(new CommonEvent(EventCode.GET_VIDEO_RESOURCE_FROM_SERVER_FAILED,"视频资源获取失败！"));
                    }
                });
        addSubscribe(mTransFirst);
    }

    @Override
    public void getFirstVideoList(int currentPage, int pageSize) {
        // Separate paged request whose reply goes to the view without touching the tree or the
        // static maps.
        Map<String,Integer>map = new HashMap<>();
        map.put("pageNumber", currentPage);
        map.put("pageSize",20);
        Map<String,String>mapPost=new HashMap<>();
        mapPost.put("","");
        addSubscribe(mDataManager.fetchGetNewVideoList(map,mapPost)
                .compose(RxUtil.<NewVideoListBean>rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<NewVideoListBean>(mView) {
                    @Override
                    public void onNext(NewVideoListBean videoList) {
                        //请求成功
                        if (videoList.getCode() == 0){
                            // A success reply without rows shows the content state with no data;
                            // with rows the whole reply is handed to the view.
                            if (videoList.getRows() == null){
                                mView.showContent();
                            }else {
                                mView.showContent(videoList);
                            }

                        }else if (videoList.getCode() == 500){
                            //加载错误
                            mView.showErrorMsg(videoList.getMsg());

                        }else {
                            //请求失败
                            mView.stateError();
                            // Any code other than 0 or 500 puts the view into its error state and
                            // also shows the server's message; 500 shows only the message.
                            mView.showErrorMsg(videoList.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors get the base handling plus a log line; unlike
                        // getVideoList, no bus event is posted.
                        super.onError(t);
                        Log.e(TAG, "代办请求失败"+t.getMessage());
                    }
                }));
    }

    /**
     * 保存视频列表到本地
     * @param videoList
     */
    private void saveRes2Local(List<VideoResBean> videoList) {
        // One slot per top-level bean, installed on the root before it is filled; the array is
        // filled in place, so a slot whose parse throws stays null, and an empty list gives a
        // zero-length array.
        CameraResNode[] root = new CameraResNode[videoList.size()];
        cameraResTree.setChilds(root);

        for (int i = 0; i < videoList.size(); i++) {
            VideoResBean videoResBean = videoList.get(i);
            // Type 10 beans are parsed with their children through parserCenter; every other type
            // becomes a leaf. The same split is made inside parserCenter and again in
            // collectCameraResData.
            if (videoResBean.getRes().getType() != 10){
                parserVideo(videoResBean,root,i);
            }else {
                Log.i(TAG, "saveRes2Local: ");
                parserCenter(videoResBean,root,i);
            }
        }
    }

    /**
     * 解析视频名称、设备状态等
     * @param videoResBean
     */
    private void parserVideo(VideoResBean videoResBean,CameraResNode[] parentArray,int i) {
        // The label is read and logged before the try, so it appears in the log even when the rest
        // of the bean fails.
        String label = videoResBean.getLabel();
        Log.e("wtoe label video: ", label);
        try {
            CameraResNode resNode = new CameraResNode();
            resNode.setLabel(label);
            resNode.setType(videoResBean.getRes().getType());
            VideoResBean.ResBean resBean = videoResBean.getRes();
            String resId = resBean.getId();
            int resType = resBean.getType();
            Log.i(TAG, "parserVideo: "+resBean.getType());
            // The resource id is cleared for type 10 and stays null when missing, so a node of
            // type 10 never carries one.
            if (resType == 10 || resId==null){
                resId = null;
            }
            int hasPtz = resBean.getHasPtz();
            resNode.setResid(resId);
            resNode.setHasPtz(hasPtz);
            resNode.setStatus(resBean.getStatus());
            // The node is stored only after every field is set; an exception before this line
            // leaves the slot unchanged.
            parentArray[i] = resNode;
            Log.i(TAG, "parserVideo: wtoe label video:++"+resBean.getStatus());
        }catch (Exception e){
            // Failures are printed and swallowed, so one bad bean does not stop its siblings from
            // being parsed.
            e.printStackTrace();
        }
    }

    /**
     * 解析中心的名称以及类型
     * @param videoResBean
     */
    private void parserCenter(VideoResBean videoResBean,CameraResNode[] parentArray, int i) {
        Log.e("wtoe label center: ", videoResBean.getLabel());
        try {
            // Builds a center node, stores it in its parent's slot, then fills its child array
            // slot by slot through the two parsers, recursing for nested centers; depth is limited
            // only by the data.
            CameraResNode node = new CameraResNode();
            //处理中心名称
            node.setLabel(videoResBean.getLabel());
            node.setType(videoResBean.getRes().getType());
            List<VideoResBean> childBeans = videoResBean.getChild();
            // A center without a child list is a center without children.
            if (childBeans == null) {
                childBeans = new ArrayList<>();
            }
            // The child array is sized from the bean list, so an absent or empty list gives a
            // zero-length array, never null, and collectCameraResData still records an empty child
            // list for this center.
            CameraResNode[] child = new CameraResNode[childBeans.size()];
            node.setChilds(child);
            // Stored before the children are parsed, so the center is kept even if one of its
            // children throws.
            parentArray[i] = node;
            //判断child类型
            for (int j = 0; j < childBeans.size(); j++) {

                VideoResBean childVBean = childBeans.get(j);
                    Log.i(TAG, "parserCenter: "+childBeans.get(j).getRes().getType());
                // A child that is not type 10 becomes a leaf in slot j of this center's array.
                if (childVBean.getRes().getType() != 10){
                        parserVideo(childVBean,child,j);
                }else
                {

                    // Nested centers recurse with their own array, so the tree keeps the same
                    // shape as the bean list.
                    parserCenter(childVBean,child,j);
                }

            }
        }catch (Exception e){
            // An exception here, including one from reading a child's type, stops the remaining
            // children of this center from being parsed; the slots already filled are kept.
            e.printStackTrace();
        }
    }

}
