/*
 * Connects a HistoryVideoLiveFragment's view fields and click handlers to the views found under a
 * source view, and disconnects them again. The constructor looks up each required view by id and
 * casts it to the field's type. For the date, search and download views it installs a
 * DebouncingOnClickListener that calls a fragment method. Those three views are kept in fields so
 * that unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.zenlelia.wcgd.pvs.ui.history.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.ui.history.helper.HLiveVideoView;
import com.zenlelia.wcgd.pvs.ui.history.helper.TimeRuleView;
import com.zenlelia.wcgd.pvs.widget.RuleView;

public class HistoryVideoLiveFragment_ViewBinding implements Unbinder {
    private HistoryVideoLiveFragment target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners.
     */
    private View view7f0902ae;
    private View view7f090075;
    private View view7f090072;

    public HistoryVideoLiveFragment_ViewBinding(final HistoryVideoLiveFragment target, View source) {
        this.target = target;

        View view;
        target.spTime = Utils.findRequiredViewAsType(source, R.id.spTime, "field 'spTime'", Spinner.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rvTime, "field 'rvTime'", RuleView.class);
        target.myTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'myTime'", TimeRuleView.class);
        target.spPlay = Utils.findRequiredViewAsType(source, R.id.sp_play, "field 'spPlay'", HLiveVideoView.class);
        // tv_date is both a field and a click target, so it is looked up once and then cast; the
        // description string covers both uses for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'showHVideoDataDialog'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view7f0902ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHVideoDataDialog();
            }
        });
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        // bt_search has a method binding but no field, so the view is referenced only here and in
        // view7f090075.
        view = Utils.findRequiredView(source, R.id.bt_search, "method 'searchVideo'");
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_download, "method 'showHDownloadDialog'");
        view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHDownloadDialog();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryVideoLiveFragment target = this.target;
        // The null target doubles as the already-unbound flag, since the field is cleared right
        // after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spTime = null;
        target.rvTime = null;
        target.myTime = null;
        target.spPlay = null;
        target.tvDate = null;
        target.tvVideoName = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the fragment.
        view7f0902ae.setOnClickListener(null);
        view7f0902ae = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
    }
}
