/*
 * Fills in the fragment's ListView and preset LinearLayout from the inflated layout, and clears
 * both in unbind. Calling unbind a second time throws because the target is already null.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class PresetPosFragment_ViewBinding implements Unbinder {
  private PresetPosFragment target;

  public PresetPosFragment_ViewBinding(PresetPosFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'listView'", ListView.class);
    target.ll_preset = Utils.findRequiredViewAsType(source, R.id.ll_preset, "field 'll_preset'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PresetPosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.ll_preset = null;
  }
}
