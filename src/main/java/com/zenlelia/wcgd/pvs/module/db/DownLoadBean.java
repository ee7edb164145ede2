/*
 * Models one download task as a mutable record that GreenHelper stores through DownLoadBeanDao. It
 * mixes data that GreenHelper queries by user, resId and timeTag with view state such as the bound
 * progress button and list positions. The 18-argument constructor sets every field except check,
 * button, changeUI and adapterPosition. The shorter constructors build new tasks whose id stays
 * null until GreenHelper.addDownloadTask fills it. A value of -1 in itemPosition and uiStatus
 * marks a value not yet assigned.
 */
package com.zenlelia.wcgd.pvs.module.db;

import com.zenlelia.wcgd.pvs.widget.AnimDownloadProgressButton;

public class DownLoadBean {
    /**
     *  id*/
    private Long id;

    /**
     * 当前状态，是否checked
     *自定义属性*/
    private boolean check;

    /**
     *  当前按钮
     * 自定义属性*/
    private AnimDownloadProgressButton button;

    /**
    * 所属用户*/
    private String user;

    /**
     * 更新ui,所用来标志
     * 自定义属性 */
    private boolean changeUI;
    /**
     * 当前item 的 position
     * 自定义属性，*/
    private int itemPosition = -1;
    /**
     * dialog adapter position
     * 自定义属性*/
    private int adapterPosition;
    /**
     * 任务编号
     * 自定义属性 */
    private String sessionId;
    /**
     * taskNum and msgCode are plain ints defaulting to 0, and nothing here checks their values.
     */
    private int taskNum;
    private int msgCode;

    /**
     * 本地文件名
     * */
    private String fileName;
    /**
     * Together with resId, timeTag is the pair queryDownInfoByTag uses to find an existing task.
     * That lookup expects at most one row per pair.
     */
    private String timeTag;

    /**
     * Defaults to 0. Only the 18-argument constructor and setStatus change it, because the
     * creation constructors do not take a status.
     */
    private int status;

    // ui状态, -1 未改变ui
    private int uiStatus = -1;

    /**
     * 资源id
     * */
    private String resId;
    /**
     * 视频链接
     * */
    private String url;
    /**
     * 视频名称
     * */
    private String name;


    /**
     * 随机进度条
     * 自定义属性
     * */
    private float  randomProgress = 0;
    /**
     * 真实进度条
     * 自定义属性
     * */
    private float realProgress = 0;
    /**
     *服务端的等待时间
     * 自定义属性
     * */
    private long waitServerTime ;

    /**
     * 自定义属性
     * */
    private long realWaitServerTime;

    /**
     * Plain int that stays 0 unless a constructor that takes it, or setVideoSize, supplies it.
     */
    private int videoSize;

    /**
     * Leaves id null, itemPosition and uiStatus at -1, both progress values at 0 and every string
     * null.
     */
    public DownLoadBean() {
    }
    /**
     * Minimal constructor that sets only the UI status, url, name, the two progress values and the
     * server wait time. user, resId, timeTag and id stay null, so getAllDownloadTask with a
     * non-null user will not match this task until setUser runs.
     */
    public DownLoadBean(int uiStatus, String url, String name, float randomProgress, float realProgress, long waitServerTime) {
        this.uiStatus = uiStatus;
        this.url = url;
        this.name = name;
        this.randomProgress = randomProgress;
        this.realProgress = realProgress;
        this.waitServerTime = waitServerTime;
    }

    /**
     * Creation constructor that takes everything a new task needs except id, status, itemPosition
     * and realWaitServerTime, which stay null, 0, -1 and 0. Pass the result to addDownloadTask to
     * obtain its id.
     */
    public DownLoadBean(int uiStatus, String url, String name, float randomProgress, float realProgress, long waitServerTime, String user, String resId, String sessionId, int msgCode, String fileName, int taskNum, String timeTag, int videoSize) {
        this.uiStatus = uiStatus;
        this.url = url;
        this.name = name;
        this.randomProgress = randomProgress;
        this.realProgress = realProgress;
        this.waitServerTime = waitServerTime;
        this.user = user;
        this.resId = resId;
        this.sessionId = sessionId;
        this.msgCode = msgCode;
        this.fileName = fileName;
        this.taskNum = taskNum;
        this.timeTag = timeTag;
        this.videoSize = videoSize;
    }


    /**
     * Sets eighteen fields in an order unlike the constructor above, so arguments are easy to
     * misplace. check, button, changeUI and adapterPosition stay false, null, false and 0.
     */
    public DownLoadBean(Long id, int itemPosition, String sessionId,String timeTag, int status, int uiStatus, String resId, String url, String name,int msgCode, float randomProgress, float realProgress, long waitServerTime ,long realWaitServerTime,
                        String user, String fileName, int taskNum, int videoSize) {
        this.id = id;
        this.itemPosition = itemPosition;
        this.sessionId = sessionId;
        this.timeTag = timeTag;
        this.status = status;
        this.uiStatus = uiStatus;
        this.resId = resId;
        this.url = url;
        this.name = name;
        this.msgCode = msgCode;
        this.randomProgress = randomProgress;
        this.realProgress = realProgress;
        this.waitServerTime = waitServerTime;
        this.realWaitServerTime = realWaitServerTime;
        this.user = user;
        this.fileName = fileName;
        this.taskNum = taskNum;
        this.videoSize = videoSize;
    }

    public Long getId() {
        return id;
    }

    /**
     * Null until the bean is inserted or an id is given. addDownloadTask calls this with the
     * insert result, and update and deleteByKey rely on it.
     */
    public void setId(Long id) {
        this.id = id;
    }
    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUiStatus() {
        return uiStatus;
    }

    public void setUiStatus(int uiStatus) {
        this.uiStatus = uiStatus;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }


    /**
     * randomProgress and realProgress are independent floats starting at 0, and no setter clamps
     * either of them to a range.
     */
    public float getRandomProgress() {
        return randomProgress;
    }


    public void setRandomProgress(float randomProgress) {
        this.randomProgress = randomProgress;
    }

    public float getRealProgress() {
        return realProgress;
    }

    public void setRealProgress(float realProgress) {
        this.realProgress = realProgress;
    }

    public long getWaitServerTime() {
        return waitServerTime;
    }

    /**
     * Every constructor except the no-argument one sets waitServerTime. realWaitServerTime is set
     * only by the 18-argument constructor or its own setter.
     */
    public void setWaitServerTime(long waitServerTime) {
        this.waitServerTime = waitServerTime;
    }

    public long getRealWaitServerTime() {
        return realWaitServerTime;
    }

    public void setRealWaitServerTime(long realWaitServerTime) {
        this.realWaitServerTime = realWaitServerTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the progress button bound to this task, or null, since no constructor sets it.
     * Holding it keeps that view reachable for as long as the bean lives.
     */
    public AnimDownloadProgressButton getButton() {
        return button;
    }

    public void setButton(AnimDownloadProgressButton button) {
        this.button = button;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * False by default, and only setChangeUI alters it because no constructor takes it.
     */
    public boolean isChangeUI() {
        return changeUI;
    }

    public void setChangeUI(boolean changeUI) {
        this.changeUI = changeUI;
    }

    /**
     * Unlike itemPosition, it defaults to 0, so an unset value looks the same as the first
     * position.
     */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

}
