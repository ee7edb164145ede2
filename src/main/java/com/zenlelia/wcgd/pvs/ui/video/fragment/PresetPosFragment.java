/*
 * Lists the preset positions of the camera chosen in VideoPlayActivity and switches the camera to
 * a preset when the user taps it. initEventAndData hides the panel when either close flag on App
 * is set. Otherwise it takes the resource id and PTZ flag from the selected camera, or from the
 * launching intent when the camera has no id. It then shows the panel only for flag value 1 and
 * asks the presenter for presets. The presenter answers with showPersetInfo, which binds the rows,
 * and a tap sends setPreset with the stored resid and the row's id.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videolist.PresetContract;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.module.bean.PresetInfoBean;
import com.zenlelia.wcgd.pvs.presenter.PresetPresenter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.adapter.PresetPosAdapter;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.List;

public class PresetPosFragment extends RootFragment<PresetPresenter>implements PresetContract.View {


    @BindView(R.id.view_list)
    ListView listView;
    @BindView(R.id.ll_preset)
    LinearLayout ll_preset;


    private PresetPosAdapter presetPosAdapter;

    /**
     * Set only in the else branch of initEventAndData. setPreset and requestAgain both use it, so
     * while a close flag is set it stays null.
     */
    private String resid;
    private int has_ptz;


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData(){
        super.initEventAndData();
        //全局控制
        if (App.getInstance().isAllVideoClose||App.getInstance().isClose) {
            ll_preset.setVisibility(View.INVISIBLE);

        }else {
            // The cast needs the host activity to be VideoPlayActivity, or it throws
            // ClassCastException.
            ForFourBean camera = ((VideoPlayActivity)getActivity()).getSelectedCamera();
            String resid = camera.getResid();
            // 没有资源ID时从启动的Intent中读取
            if (TextUtils.isEmpty(resid) || resid.isEmpty()) {
                // The fallback id is read through the parent fragment's activity, so this fragment
                // has to be nested in another fragment. A missing hasPtz extra defaults to 0,
                // which keeps the panel hidden.
                this.resid = getParentFragment().getActivity().getIntent().getStringExtra("resid");
                has_ptz = getActivity().getIntent().getIntExtra("hasPtz",0);
            } else {
                this.resid = resid;
                has_ptz = camera.getHasPtz();
            }
            // The panel is hidden first and shown only for 1, so 0 or any other value stays
            // invisible. The preset request below is sent in every case.
            ll_preset.setVisibility(View.INVISIBLE);
            if (has_ptz == 1) {
                ll_preset.setVisibility(View.VISIBLE);
            }
            //请求预置位信息
            mPresenter.getPresetInfo(this.resid);
           }

    }

    @Override
    public void showPersetInfo(PresetInfoBean bean) {
        // listRows is final so the click listener can capture it. Tap positions map one-to-one
        // onto these rows.
        final List<PresetInfoBean.RowsBean> listRows = bean.getRows();
        presetPosAdapter = new PresetPosAdapter(getContext() ,listRows);
        listView.setAdapter(presetPosAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's id is sent as the preset to switch to, and it goes together with the
                // resid resolved when the fragment started.
                PresetInfoBean.RowsBean rowsBean = listRows.get(position);
                String itemId = rowsBean.getId();
                //切换预置位
                LogUtils.i("切换预置位");
                mPresenter.setPreset(resid,itemId);
            }
        });

    }

    @Override
    public void showInfo(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    @Override
    protected void requestAgain() {
        mPresenter.getPresetInfo(resid);
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preset_video;
    }
}
