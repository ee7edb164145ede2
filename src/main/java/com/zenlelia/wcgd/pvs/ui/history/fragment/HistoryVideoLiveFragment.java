/*
 * Plays recorded video for one resource: the user picks a time in a calendar dialog and a span in
 * a spinner, and the fragment asks the presenter for recordings in the window that ends at the
 * picked time. The presenter answers through the view callbacks. updateTimeRange fills the
 * spinner, updateRuleView and updateRuledlView lay out the two timeline rulers, and updatePlayUrl
 * hands a stream address to the player. Dragging a ruler, resuming or changing speed sends a skip
 * or restart through the presenter. Downloads pass a range dialog, a repeat check, a storage
 * permission, a network check and size checks before the presenter creates the task.
 */
package com.zenlelia.wcgd.pvs.ui.history.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tools.calendar.CalendarView;
import com.tools.calendar.datapicker.time.HourAndMinutePicker;
import com.tools.calendar.model.CalendarDate;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HistoryVideoLiveView;
import com.zenlelia.wcgd.pvs.dialog.HVideoDateDialog;
import com.zenlelia.wcgd.pvs.dialog.HVideoDownloadDialog;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.module.bean.HLivePlayBean;
import com.zenlelia.wcgd.pvs.module.bean.HVideoTimeBean;
import com.zenlelia.wcgd.pvs.module.bean.RuleBean;
import com.zenlelia.wcgd.pvs.module.bean.VideoTimeBean;
import com.zenlelia.wcgd.pvs.presenter.HistoryVideoLivePresenter;
import com.zenlelia.wcgd.pvs.ui.history.adapter.VideoTimeSpannerAdapter;
import com.zenlelia.wcgd.pvs.ui.history.helper.HLiveVideoView;
import com.zenlelia.wcgd.pvs.ui.history.helper.SampleListener;
import com.zenlelia.wcgd.pvs.ui.history.helper.TimeRuleView;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.zenlelia.wcgd.pvs.utils.CommonUtil;
import com.zenlelia.wcgd.pvs.utils.DateUtil;
import com.zenlelia.wcgd.pvs.utils.FileUtils;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.SystemUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.RuleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 录像播放主界面
 */
public class HistoryVideoLiveFragment extends RootFragment<HistoryVideoLivePresenter> implements HistoryVideoLiveView.View,
        RuleView.OnValueChangeListener, VideoPlayActivity.SwitchLiveHistoryListener, HLiveVideoView.OnMediaControllerListener {

    /**
     * Used both as the log tag and as the play tag given to the player option builder.
     */
    private static final String TAG = "HistoryVideoLiveFragment";


    @BindView(R.id.sp_play)
    HLiveVideoView spPlay;

    @BindView(R.id.spTime)
    Spinner spTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;

    /**
     * Wraps the same list object as lists, so appending to lists and calling notifyDataSetChanged
     * shows the new entries; getSelectedItem results are cast back to VideoTimeBean.
     */
    VideoTimeSpannerAdapter adapter;

    List<VideoTimeBean> lists;

    /**
     * Built once in initVideoPlay; each updatePlayUrl sets a new URL on it and applies it to
     * spPlay, and updatePlayUrl returns early while it is still null.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    @BindView(R.id.rvTime)
    RuleView rvTime;
    @BindView(R.id.rl_time)
    TimeRuleView myTime;

    /**
     * Set by updateRuleView from the first and last rule dates; startTime and endTime stay null
     * until then and are handed to the download dialog when that dialog is first created.
     */
    private List<RuleBean> mTimeLists;
    private Long startTime;
    private Long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_video_live;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // All setup happens in firstRefresh; the player stays idle until a stream address arrives
        // through updatePlayUrl.
        firstRefresh();
    }

    /**
     * Created lazily by showHVideoDataDialog and reused; startPlayer, searchVideo and retryPlay
     * read the chosen time from it through getFullTime.
     */
    HVideoDateDialog hVideoDateDialog;
    HVideoDownloadDialog hVideoDownloadDialog;
    String resId;
    String name;


    /**
     * One builder is shared by the repeat-download, Wi-Fi and size prompts, so each use overwrites
     * the message and positive button, while a negative button set by an earlier prompt stays
     * unless replaced.
     */
    AlertDialog.Builder builder;

    /**
     * Maps the sequence index of each speedChange call to the speed chosen in it; num counts those
     * calls, so key num - 1 always holds the latest speed.
     */
    HashMap<Integer, String> speeds = new HashMap<Integer, String>();
    int num = 0;

    /**
     * Written only by the spinner listener below, from the selected span position.
     */
    private int TIMECURE = 10;

    /**
     * 播放界面首次刷新
     */
    private void firstRefresh() {
        // The fragment must be created with arguments, since getArguments() returns null otherwise
        // and these lines throw.
        resId = getArguments().getString("resId");
        name = getArguments().getString("name");
        LogUtils.i("testresId" + resId);
        lists = new ArrayList<>();
        adapter = new VideoTimeSpannerAdapter(lists, getActivity());
        spTime.setAdapter(adapter);
        // updateTimeRange is the view callback that appends spinner entries once the span list is
        // ready.
        mPresenter.setTimeRange();
        //绑定service 放到初始化页面调用
        mPresenter.bindDownloadService(getActivity());

        //事件监听回调
        rvTime.setOnValueChangeListener(this);
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtils.i("选择的时间间隔" + i);
                // Positions 0 and 1 both store 10, and positions above 5 leave the previous value
                // in place.
                switch (i) {
                    case 0:
                        TIMECURE = 10;
                        break;

                    case 1:
                        TIMECURE = 10;
                        break;

                    case 2:
                        TIMECURE = 120;
                        break;

                    case 3:
                        TIMECURE = 240;
                        break;
                    case 4:
                        TIMECURE = 1680;
                        break;

                    case 5:
                        TIMECURE = 3360;
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Registers this fragment for the player's media-controller callbacks before the option
        // builder is made.
        spPlay.setListener(this);
        initVideoPlay();


    }




    /**
     * The onStart, onCreateView, onViewCreated and onCreate overrides only log under tag "kkk" and
     * defer to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.aTag("kkk","onStart");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.aTag("kkk","onCreateView");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.aTag("kkk","onViewCreated");


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.aTag("kkk","onCreate");

    }

    /**
     * Prepares playback options without a URL. Lazy setup and no caching mean nothing loads until
     * updatePlayUrl builds the player and starts it.
     */
    void initVideoPlay() {

        //添加封面
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.transparent);


        // The callback maps player events to presenter calls: resume sends a skip with "0", stop
        // pauses, completion clears the player error state, and a play error only shows a toast.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder()
                .setPlayPosition(0).setPlayTag(TAG)

                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setSeekRatio(1)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setCacheWithPlay(false)
                .setSetUpLazy(true)
                .setVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);


                        LogUtils.iTag(TAG, "开始播放");

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        if (mPresenter != null) {
                            // Resuming sends position "0" rather than a clock time, as ruler drags
                            // do; the presenter decides what that position means.
                            mPresenter.hVideoSkip(String.valueOf(0));
                        }

                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                        if (mPresenter != null) {
                            mPresenter.hVideoSkip(String.valueOf(0));
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (mPresenter != null) {
                            mPresenter.hVideoPause();
                        }
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (mPresenter != null) {
                            mPresenter.hVideoPause();
                        }
                    }


                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);

                        ToastUtils.showShort("播放失败");

                    }


                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                        if (mPresenter != null) {
                            mPresenter.playerErrorClear();
                        }


                    }


                });

        // Replaces the player's own fullscreen handling so a tap goes straight to landscape
        // fullscreen with the action and status bars hidden.
        spPlay.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //直接横屏
                spPlay.startWindowFullscreen(getActivity(), true, true);

            }
        });

    }

    /**
     * Dismisses the loading indicator before releasing, so a stop ordered while a request is
     * pending does not leave the spinner up.
     */
    @Override
    public void stopPlayer() {
        dismissLoading();

        if (spPlay != null) {
            spPlay.release();
        }


    }

    @Override
    public void startLPlayer() {

    }

    /**
     * Silently rebuilds the current request. Unlike searchVideo it shows no toast on missing input
     * and does not reset the lower ruler.
     */
    @Override
    public void startPlayer() {

        try {

            if(tvDate == null){

                return;
            }
            if(spTime == null){
                return;
            }
            if (TextUtils.isEmpty(tvDate.getText().toString())) {
                return;
            }
            // Spinner position 0 is treated as "no span chosen", so only positions 1 and up start
            // a request.
            if (spTime.getSelectedItemPosition() <= 0) {
                return;
            }

            showLoading();

            VideoTimeBean timeBean = (VideoTimeBean) spTime.getSelectedItem();
            timeBean.getmTimeInterval();

            //当前显示的时间
            String curTime = hVideoDateDialog.getFullTime();

            //开始时间
            String stime = DateUtil.stringReduceTime(curTime, timeBean.getTime(), "yyyy-MM-dd HH:mm:ss");

            //终止时间
            String tTime = curTime;

            String speed = "";
            if (spPlay != null) {
                 speed = spPlay.getVideoSpeed();
            }

            // The player's current speed is passed along so the new stream keeps the chosen
            // playback rate.
            mPresenter.getHVideoTime(resId, stime, tTime,speed);

        } catch (Exception e) {
            // Any exception while building the request is only logged.
            LogUtils.eTag(e.getLocalizedMessage());
        }
    }


    /**
     * 播放视屏
     */
    private void playVideo() {

        if (spPlay == null) {
            return;
        }
        // Releasing first drops the previous stream so startPlayLogic opens the URL just set by
        // updatePlayUrl.
        spPlay.release();
        spPlay.startPlayLogic();

    }

    @Override
    public void updateTimeRange(List<VideoTimeBean> timeBeans) {
        if (timeBeans == null) {
            return;
        }

        if (adapter == null) {
            return;
        }
        // Appends rather than replaces, so a second delivery adds the entries again after the
        // first set.
        lists.addAll(timeBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateRuleView(List<RuleBean> data) {

        if (rvTime == null) {
            return;
        }

        // data must hold at least one entry; get(0) throws on an empty list.
        this.mTimeLists = data;

        //开始时间时间是设置第一个
        String startTime = data.get(0).getDate();
        this.startTime = DateUtil.string2Long(startTime 	);
        // The first and last dates become the range the download dialog is created with.
        this.endTime = DateUtil.string2Long(data.get(data.size() -1 ).getDate());
        LogUtils.i("检索先选择时间",startTime+"startTime时间戳时间"+this.startTime);
        rvTime.setDates(data);

    }

    @Override
    public void updateRuledlView(List<HVideoTimeBean> videoTimes) {

        LogUtils.aTag(TAG,"updateRuledlView");

        // Assumes a non-empty list ordered by time. The ruler length is last end minus first
        // begin, e.g. segments 1000–1600 and 1800–2400 give a length of 1400.
        long beginRlTime = videoTimes.get(0).getBeginTime();
        long endTime = videoTimes.get(videoTimes.size() -1).getEndTime();

        int totalLength = (int)(endTime-beginRlTime);


        myTime.setMaxTime(totalLength,videoTimes.get(0).getBeginTime());
        // Each new segment list puts the cursor back at the start of the ruler.
        myTime.setCurTime("00:00:00");

        //各片段相对第一个片段开始时间的偏移
        List<TimeRuleView.TimePart> timePartList = new ArrayList<>();
        for (int i = 0; i<videoTimes.size(); i++)
        {
            TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
            // Offsets are relative to the first segment's begin; with the example above the parts
            // become 0–600 and 800–1400, leaving a gap at 600–800.
            timePart.startTime = (int) (videoTimes.get(i).getBeginTime()-videoTimes.get(0).getBeginTime());
            timePart.endTime = (int) (videoTimes.get(i).getEndTime()-videoTimes.get(0).getBeginTime());
            timePartList.add(timePart);
        }

        myTime.setTimePartList(timePartList);
        myTime.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                // time is an offset on the ruler; adding it to the first begin gives an absolute
                // value that is multiplied by 1000 before formatting, so an offset of 90 shows a
                // label 90 later than the first begin.
                long begineTimeAndOffset  = beginRlTime + time*1;
                String currTime = DateUtil.long2String(begineTimeAndOffset*1000,"HH:mm:ss");
                myTime.setCurTime(currTime);
            }

            @Override
            public void onTiemToLastChanged(int time) {

                if (spPlay == null) {
                    return;
                }
                if (mPresenter == null) {
                    return;
                }

                showLoading();
                spPlay.getVideoSpeed();

                int beginTime = (int) (beginRlTime + time);
                mPresenter.hVideoSkip(String.valueOf(beginTime));
                spPlay.dragSlider();
            }
        });
    }

    @Override
    public void updatePlayUrl(HLivePlayBean info) {

        LogUtils.i(TAG, "getRtmp" + info.getRtmp());
        // Dismissed before the null checks so the loading indicator closes even when the address
        // cannot be used.
        dismissLoading();
        if (gsyVideoOptionBuilder == null) {
            return;
        }
        if (spPlay == null) {
            return;
        }

        gsyVideoOptionBuilder.setUrl(info.getRtmp());
        // Applying the builder to spPlay must come before either start path, because both play the
        // URL just set.
        gsyVideoOptionBuilder.build(spPlay);

        if (spPlay.isIfCurrentIsFullscreen()) {
            // In fullscreen the fullscreen player switches to the new address itself; otherwise
            // playVideo restarts the inline player.
            spPlay.resolveStartChange(info.getRtmp());

        } else {

            playVideo();

        }


    }



    /**
     * 手动点击检索的按钮
     */

    @OnClick(R.id.searchBnt)
    void searchVideo() {
        try {
            // tvDate is filled by the date dialog's select callback, so a non-empty date also
            // means hVideoDateDialog exists on this path.
            if (TextUtils.isEmpty(tvDate.getText().toString())) {
                ToastUtils.showShort(R.string.h_video_select_empty);
                return;
            }
            if (spTime.getSelectedItemPosition() <= 0) {
                ToastUtils.showShort(R.string.h_video_range_empty);
                return;
            }
            showLoading();


            String speed = "";
            if(spPlay!=null){
                speed =  spPlay.getVideoSpeed();
            }

            VideoTimeBean timeBean = (VideoTimeBean) spTime.getSelectedItem();
            String curTime = hVideoDateDialog.getFullTime();
            //开始时间
            String stime = DateUtil.stringReduceTime(curTime, timeBean.getTime(), "yyyy-MM-dd HH:mm:ss");

            // Puts the lower ruler's cursor back at 0 before a new result replaces its segments.
            myTime.setCurrentTime(0);
            mPresenter.getHVideoTime(resId, stime, curTime,speed);
        } catch (Exception e) {
            LogUtils.eTag(e.getLocalizedMessage());
        }
    }

    /**
     * 日期跳转按钮
     */
    @OnClick(R.id.calendarBnt)
    void showHVideoDataDialog() {
        if (tvDate == null) {
            return;
        }
        if (hVideoDateDialog == null) {
            hVideoDateDialog = new HVideoDateDialog(getActivity());
        }
        // The listener is set on every opening; selecting writes the full time into tvDate, and
        // the dialog keeps that time for later getFullTime calls.
        hVideoDateDialog.setListener(new CalendarView.CalendarListener() {
            @Override
            public void select(CalendarDate date, HourAndMinutePicker picker, String fulltime) {
                tvDate.setText(fulltime);
                hVideoDateDialog.dismiss();
            }
        });
        hVideoDateDialog.show();
    }


    @OnClick(R.id.downloadBnt)
    void showHDownloadDialog() {
        if (mPresenter == null) {
            return;
        }

        if (hVideoDownloadDialog == null) {
            // Created only once, so it keeps the startTime and endTime held at its first opening.
            hVideoDownloadDialog = new HVideoDownloadDialog(getActivity(), startTime,endTime);
        }
        hVideoDownloadDialog.setListener(new HVideoDownloadDialog.OnVideoDownloadTimeListener() {
            @Override
            public void downLoadTime(String start, String end) {
                hVideoDownloadDialog.dismiss();

                // Builds the key without a separator, e.g. "10:00" and "10:30" give
                // "10:00:0010:30:00"; true from checkIsRepate lets the download continue and false
                // shows the already-downloaded notice.
                String range = start + ":00" + end + ":00";

                if (mPresenter.checkIsRepate(range,resId)) {
                    check(start, end);
                } else {
                    if (builder == null) {
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    builder.setMessage("该资源已经下载过")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    // The confirm button has an empty handler, so it only closes the notice.
                    builder.create().show();
                }

            }
        });
        hVideoDownloadDialog.show();
    }


    /**
     * Called when the upper ruler moves; the ruler time, given without seconds, is turned into a
     * seek target for the presenter.
     */
    @Override
    public void OnRuleValueChange(RuleBean value, String time , int c) {

        LogUtils.i(TAG,"OnRuleValueChange"+time +"c"+c);

        if(spPlay ==null){
            return;
        }
        if(mPresenter == null){
            return;
        }

        showLoading();


        spPlay.getVideoSpeed();

        if (!(value instanceof HVideoTimeBean)) {
            return;
        }
        HVideoTimeBean bean = (HVideoTimeBean) value;

        //滑动的时候调用seek定位
        long seekTime = DateUtil.string2Long(time + ":00");
        String curStr = String.valueOf(seekTime);


        mPresenter.hVideoSkip(curStr);
        spPlay.dragSlider();
    }

    @Override
    public void OnRuleInvalidTime() {

    }


    /**
     * 获取url重试
     */
    @Override
    public void retryPlay() {

        // Repeats the last request using the current date and span without the input checks or
        // loading indicator of startPlayer, so hVideoDateDialog and the spinner selection must
        // already exist.
        String speed = "";
        if(spPlay != null){
            speed = spPlay.getVideoSpeed();
        }
        VideoTimeBean timeBean = (VideoTimeBean) spTime.getSelectedItem();
        String curTime = hVideoDateDialog.getFullTime();


        String stime = DateUtil.stringReduceTime(curTime, timeBean.getTime(), "yyyy-MM-dd HH:mm:ss");
        mPresenter.getHVideoTime(resId, stime, curTime,speed);

    }

    @Override
    public void showMsg(String msg) {

        // Any presenter message ends the loading state, and empty messages are swallowed.
        dismissLoading();
        //非空则显示
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortSafe(msg);
        }

    }


    /**
     * 倍数播放底层切换逻辑
     */

    @Override
    public void speedChange(String speed, int speedsType) {
        // The global speed type is stored before the guards, so it changes even when the restart
        // below is skipped; onDestroyView resets it.
        MConstants.SPEED_TYPE = speedsType;

        if (rvTime == null) {
            return;
        }

        if(mPresenter == null){
            return;
        }
        if(spPlay == null){
            return;
        }

        RuleBean rulebean = rvTime.getCurrStartTime();
        if (rvTime.getCurrStartTime() == null) {
            return;
        }
        if (!(rulebean instanceof HVideoTimeBean)) {
            return;
        }
        HVideoTimeBean bean = (HVideoTimeBean) rvTime.getCurrStartTime();
        String curStartTime = rvTime.getCursorDate();

        // Parsed only for the log line below.
        long startTime = DateUtil.string2Long(curStartTime);


        num = num + 1;
        speeds.put(num - 1, speed);

        //按上一次选择的倍速计算偏移
        String before = "1";
        // The offset is computed with the previous speed, e.g. choosing "2" then "0.5" gives
        // speeds {0:"2", 1:"0.5"}, and the second call uses before = "2"; the first call uses "1".
        if (speeds.size() == 1) {
            before = "1";
        } else {

            before = speeds.get(num - 1 - 1);
        }

        // modifySpeed is given the previous rate and returns an offset that is divided by 1000
        // before it is added to the stored playback time.
        long disTime = spPlay.modifySpeed(Double.parseDouble(before));


        long hv_curent_time = App.getAppComponent().getDataManager().getHVtime();
        LogUtils.i("startPlayer通过c++获取的毫秒值" + disTime + "+++" + disTime / 1000 + "hv_curent_time" + hv_curent_time + "startTime" + startTime);
        disTime = disTime / 1000;
        // Restarts with a one-unit window: a stored time of 5000 and an offset of 3000 give start
        // 5003 and end 5004 at the new speed.
        mPresenter.reStartVideo(bean.getResId(), hv_curent_time + disTime, hv_curent_time + disTime + 1, speed, false);

    }

    /**
     * Parses the speed (empty means 1) and applies it to the player only when below 1, returning
     * true; other rates return false, and a non-numeric string throws NumberFormatException.
     */
    private boolean changeNativeSpeed(String speed) {
        LogUtils.d("期望播放器的速度", speed);
        float f = 1;
        if (!TextUtils.isEmpty(speed)) {
            f = Float.valueOf(speed);
        }

        if (f < 1f) {
            spPlay.setSpeedPlaying(f, true);
            LogUtils.d("当前播放器速度", spPlay.getGSYVideoManager(), spPlay.getSpeed());
            return true;
        }
        return false;
    }


    @Override
    public boolean onBackPressedSupport() {


        if (spPlay == null) {
            return super.onBackPressedSupport();
        }
        // In fullscreen, back only leaves fullscreen and the event is consumed.
        if (spPlay.isIfCurrentIsFullscreen()) {

            spPlay.backFromFull(getActivity());
            return true;
        }

        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        destroyLoading();

        if (mPresenter != null) {
            // Stops presenter playback before releasing the player, then unbinds the download
            // service; an unbind failure is only printed so teardown goes on.
            mPresenter.hVideoStop();
        }
        if (spPlay != null) {
            spPlay.release();
        }
        if (mPresenter != null) {
            try {
                mPresenter.unBindDownloadService(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restores the shared speed type so the next player starts at the default rate.
        MConstants.SPEED_TYPE = MConstants.DEFAULT_SPEED_TYPE;


        super.onDestroyView();
    }

    @Override
    public void downloadCallback() {

        ToastUtils.showShort("创建任务成功");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This cast requires the host to be VideoPlayActivity. When the host's bean has a null or
        // empty resid, the fragment arguments are used again.
        ForFourBean camera = (((VideoPlayActivity) getActivity()).getSelectedCamera());

        String resid = camera.getResid();
        String name = camera.getName();

        // resid and name are taken together, so the pair always comes from the same source, either
        // the camera or the arguments.
        if(TextUtils.isEmpty(resid)||resid.isEmpty()){
            this.resId = getArguments().getString("resId");
            this.name=getArguments().getString("name");
        }else {
            this.resId = resid;
            this.name = name;
        }



    }

    @Override
    public void stopReocrd() {

    }

    /**
     * 下载处理
     */
    public void check(String sTime, String eTime) {
        // The permission result arrives asynchronously; only a grant continues, and a denial shows
        // a toast.
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { //同意权限申请
                        // On Wi-Fi the download starts at once; otherwise the saved Wi-Fi
                        // preference skips the prompt, and without it the user must confirm.
                        if (checkNet()) {
                            downTask(sTime, eTime);
                        } else {
                            if (SPUtils.getInstance().getBoolean(MConstants.SP_DEFAULT_WIFI, false)) {
                                downTask(sTime, eTime);
                            } else {
                                if (builder == null) {
                                    builder = new AlertDialog.Builder(getActivity());
                                }
                                builder.setMessage("当前不是WiFi网络,是否下载")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                downTask(sTime, eTime);
                                            }
                                        })
                                        .setNegativeButton("取消", null);
                                builder.create().show();
                            }
                        }
                    } else {
                        ToastUtils.showLong("您无法使用下载功能,请手动开启用户权限");
                    }
                });
    }

    final void downTask(String startT, String endT) {
        // Both range checks get ":00" added to the minute-precision times, matching the
        // repeat-check key format.
        boolean isLimites = CommonUtil.getInstance().getMinutesSpacer(startT + ":00", endT + ":00");
        long spareSpace = FileUtils.getInstance().getSDFreeSpace(getContext());
        LogUtils.i("时间差" + isLimites + "sdFreeSpace" + spareSpace);
        // Free space below 500, as reported by getSDFreeSpace, stops the download before any range
        // check.
        if (spareSpace < 500) {
            ToastUtils.showShort("SD卡空间不足");
        } else if (!isLimites) {
            if (builder == null) {
                builder = new AlertDialog.Builder(getActivity());
            }
            builder.setMessage("文件大小超过500M是否下载")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After confirmation a second range check still decides between
                            // creating the task and refusing it.
                            boolean isReject = CommonUtil.getInstance().getSecMinutesSpacer(startT + ":00", endT + ":00");
                            if (isReject) {
                                mPresenter.downLoadVideo(resId, startT, endT, name);
                            } else {
                                ToastUtils.showShort("文件过大无法下载");
                            }
                        }
                    })
                    .setNegativeButton("取消", null);
            builder.create().show();
        } else {
            mPresenter.downLoadVideo(resId, startT, endT, name);
        }

    }

    /**
     * 判断当前是否连接WiFi
     */
    private boolean checkNet() {
        // Only a Wi-Fi connection counts; any other connection leads to the prompt or the
        // preference check in check.
        return SystemUtil.hasWifiConnection(getContext());
    }

    /**
     * getStartAndEndTime, requestAgain and scrollRuleByTime have empty bodies, so calls to them
     * have no effect here.
     */
    @Override
    public void getStartAndEndTime(List<HVideoTimeBean> startTime) {

    }

    @Override
    protected void requestAgain() {

    }

    @Override
    public void scrollRuleByTime(float time) {

    }
}
