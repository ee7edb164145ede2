/*
 * Looks up seven views of a VideoPlayActivity by resource id and stores them in the activity's
 * fields, and unbind clears those fields again. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any root it is given.
 */
package com.zenlelia.wcgd.pvs.ui.video.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The decor view is the search root here, so the activity's content view must already be set, or
   * the required lookups below throw.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.radioGroup_real_history = Utils.findRequiredViewAsType(source, R.id.radioGroup_real_history, "field 'radioGroup_real_history'", RadioGroup.class);
    target.radioButton_history = Utils.findRequiredViewAsType(source, R.id.radioButton_history, "field 'radioButton_history'", RadioButton.class);
    target.radioButton_real = Utils.findRequiredViewAsType(source, R.id.radioButton_real, "field 'radioButton_real'", RadioButton.class);
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'titleName'", TextView.class);
    target.bt_trans = Utils.findRequiredViewAsType(source, R.id.bt_trans, "field 'bt_trans'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after this.target is
    // nulled, and a second unbind finds null and throws.
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup_real_history = null;
    target.radioButton_history = null;
    target.radioButton_real = null;
    target.viewMain = null;
    target.back = null;
    target.titleName = null;
    target.bt_trans = null;
  }
}
