/*
 * Fills in the fragment's seven controls from the inflated layout: the speed radio group, five
 * direction and stop image buttons and the panel layout. unbind sets each one back to null. Each
 * lookup names its field so that a missing or wrongly typed view can be reported by name. The
 * target is dropped before the fields are cleared, so a second unbind call throws
 * IllegalStateException.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class PtzConFragment_ViewBinding implements Unbinder {
  private PtzConFragment target;

  public PtzConFragment_ViewBinding(PtzConFragment target, View source) {
    this.target = target;

    target.rg_ptz = Utils.findRequiredViewAsType(source, R.id.rg_ptz, "field 'rg_ptz'", RadioGroup.class);
    target.ib_ptz_up = Utils.findRequiredViewAsType(source, R.id.ib_ptz_up, "field 'ib_ptz_up'", ImageButton.class);
    target.ib_ptz_down = Utils.findRequiredViewAsType(source, R.id.ib_ptz_down, "field 'ib_ptz_down'", ImageButton.class);
    target.ib_ptz_left = Utils.findRequiredViewAsType(source, R.id.ib_ptz_left, "field 'ib_ptz_left'", ImageButton.class);
    target.ib_ptz_right = Utils.findRequiredViewAsType(source, R.id.ib_ptz_right, "field 'ib_ptz_right'", ImageButton.class);
    target.ib_ptz_stop = Utils.findRequiredViewAsType(source, R.id.ib_ptz_stop, "field 'ib_ptz_stop'", ImageButton.class);
    target.ll_ptz = Utils.findRequiredViewAsType(source, R.id.ll_ptz, "field 'll_ptz'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PtzConFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_ptz = null;
    target.ib_ptz_up = null;
    target.ib_ptz_down = null;
    target.ib_ptz_left = null;
    target.ib_ptz_right = null;
    target.ib_ptz_stop = null;
    target.ll_ptz = null;
  }
}
