/*
 * Binds the fragment's tab layout, pager and four frame containers from the inflated view by id,
 * failing if any is missing or of another type, and clears those fields on unbind.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenlelia.wcgd.pvs.R;

public class VideoLivePlayFragment_ViewBinding implements Unbinder {
  private VideoLivePlayFragment target;

  public VideoLivePlayFragment_ViewBinding(VideoLivePlayFragment target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTablayout'", TabLayout.class);
    target.viewPagerPTZ = Utils.findRequiredViewAsType(source, R.id.vp_ptz, "field 'viewPagerPTZ'", ViewPager.class);
    // Keeps fl1 to fl4 order, so list index matches window tag.
    target.containers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fl1, "field 'containers'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl2, "field 'containers'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl3, "field 'containers'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.fl4, "field 'containers'", FrameLayout.class));
  }

  @Override
  public void unbind() {
    VideoLivePlayFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.viewPagerPTZ = null;
    // After this, containers is null, which stopPlayer and stopReocrd check for.
    target.containers = null;
  }
}
