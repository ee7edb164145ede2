/*
 * Fills MapFragment's mMapView and reSet from the inflated layout by id, and clears them again in
 * unbind. A missing or mistyped view throws.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zenlelia.wcgd.pvs.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mMapView'", MapView.class);
    target.reSet = Utils.findRequiredViewAsType(source, R.id.ib_reset, "field 'reSet'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.reSet = null;
  }
}
