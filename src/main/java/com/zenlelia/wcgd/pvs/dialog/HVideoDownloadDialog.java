/*
 * Dialog anchored to the bottom of the screen where the user fills in a start time and an end time
 * by tapping two text fields, each of which opens one shared HVideoDateDialog, and then presses
 * download. The download button checks, in this order, that both texts are non-empty, that
 * DateUtil.compare_date returns -1 for start against end, and that DateUtil.compareDate_OneHours
 * accepts the span. At the first failed check it shows a toast and stops. Only when every check
 * passes are the two strings handed to the registered OnVideoDownloadTimeListener.
 */
package com.zenlelia.wcgd.pvs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tools.calendar.CalendarView;
import com.tools.calendar.datapicker.time.HourAndMinutePicker;
import com.tools.calendar.model.CalendarDate;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.utils.DateUtil;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

public class HVideoDownloadDialog extends Dialog implements View.OnClickListener {
    /**
     * Created lazily on the first field tap and reused for both fields after that.
     */
    private HVideoDateDialog hVideoDateDialog;
    private Activity activity;
    private TextView tvDate;
    private TextView spTime;
    private OnVideoDownloadTimeListener listener;
    private Long ruleStartT;
    private Long ruleEndT;

    public HVideoDownloadDialog(Activity activity, Long ruleStartT, Long ruleEndT) {
        super(activity, R.style.Dialog_NoTitle);
        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        fromBottom(screenWidth);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_download, null);
        setContentView(view);
        tvDate = view.findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);

        spTime = view.findViewById(R.id.spTime);
        spTime.setOnClickListener(this);
        TextView buttonDownload = view.findViewById(R.id.bt_download);
        buttonDownload.setOnClickListener(this);

        // inflate with a null parent leaves the root without layout params, so this width only
        // works after setContentView has attached the view.
        view.getLayoutParams().width = screenWidth;
        setCanceledOnTouchOutside(true);
        this.activity = activity;
        this.ruleStartT = ruleStartT;
        this.ruleEndT = ruleEndT;
    }


    private void fromBottom(final int screenWidth) {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM + Gravity.START;
        params.width = screenWidth;
        params.y = 0;
        params.x = 0;
        onWindowAttributesChanged(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_download) {
            String startDate = tvDate.getText().toString();
            String endDate = spTime.getText().toString();
            if (TextUtils.isEmpty(startDate)) {
                ToastUtils.showShort(R.string.d_video_download_start);
                return;
            }
            if (TextUtils.isEmpty(endDate)) {
                ToastUtils.showShort(R.string.d_video_download_end);
                return;
            }
            int compareRes = DateUtil.compare_date(startDate, endDate);
            // Only -1 passes: a result of 0 or 1, for example, shows the compare toast and stops.
            if (compareRes != -1) {
                ToastUtils.showShort(R.string.d_video_download_compare);
                return;
            }
            boolean withinOneHour = DateUtil.compareDate_OneHours(startDate, endDate);
            if (!withinOneHour) {
                ToastUtils.showShort(R.string.d_video_download_compare_one_hour);
                return;
            }
            Long startTime = DateUtil.minString2Long(startDate);
            Long endTime = DateUtil.minString2Long(endDate);
            // With no listener registered, a range that passed every check is dropped without any
            // feedback.
            if (listener != null) {
                listener.downLoadTime(startDate, endDate);
            }

        } else {
            // Any click other than the download button lands here, which in this layout means one
            // of the two text fields.
            if (hVideoDateDialog == null) {
                hVideoDateDialog = new HVideoDateDialog(getContext());
            }
            // resetDate runs before each show, so the picker is reset between uses for the start
            // and the end field.
            hVideoDateDialog.resetDate();
            // Each tap installs a new listener that replaces the previous one and captures v, so
            // the selected text goes to the field that opened the picker.
            hVideoDateDialog.setListener(new CalendarView.CalendarListener() {
                @Override
                public void select(final CalendarDate date, HourAndMinutePicker picker, final String text) {
                    // The picker closes on every selection, and a view id that matches neither
                    // case leaves both fields unchanged.
                    hVideoDateDialog.dismiss();
                    switch (v.getId()) {
                        case R.id.tv_date:
                            tvDate.setText(text);
                            break;
                        case R.id.spTime:
                            spTime.setText(text);
                            break;
                    }
                }
            });
            hVideoDateDialog.show();
        }
    }

    public void setListener(OnVideoDownloadTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the start and end strings exactly as shown in the fields, not parsed times.
     */
    public interface OnVideoDownloadTimeListener {
        void downLoadTime(String startDate, String endDate);
    }
}
