/*
 * Binds and unbinds the views of RealVideoPlayFragment. The constructor looks up each required
 * view in source by id, casts it to the field's type and stores it on the fragment; unbind clears
 * both fields.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class RealVideoPlayFragment_ViewBinding implements Unbinder {
  private RealVideoPlayFragment target;

  public RealVideoPlayFragment_ViewBinding(RealVideoPlayFragment target, View source) {
    this.target = target;

    target.mSurfaceViewRealtime = Utils.findRequiredViewAsType(source, R.id.surfaceView_realtime, "field 'mSurfaceViewRealtime'", SurfaceView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RealVideoPlayFragment target = this.target;
    // A second unbind fails fast because the first one nulled target. Nulling it before clearing
    // the fields keeps this binding from touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceViewRealtime = null;
    target.mLayoutVideo = null;
  }
}
