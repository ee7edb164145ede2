/*
 * Binds the fragment's view_main RelativeLayout into activityDetailPlayer when constructed. unbind
 * clears that field and drops the fragment reference, so a second unbind throws
 * IllegalStateException.
 */
package com.zenlelia.wcgd.pvs.ui.history.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class HistoryMultiVideoFragment_ViewBinding implements Unbinder {
  private HistoryMultiVideoFragment target;

  public HistoryMultiVideoFragment_ViewBinding(HistoryMultiVideoFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails if view_main is absent from source.
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'activityDetailPlayer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryMultiVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityDetailPlayer = null;
  }
}
