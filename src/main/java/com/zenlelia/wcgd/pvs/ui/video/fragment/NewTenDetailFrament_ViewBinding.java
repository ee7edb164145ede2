/*
 * Fills in the fragment's RecyclerView and SwipeRefreshLayout fields from the inflated layout, and
 * clears them again in unbind.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class NewTenDetailFrament_ViewBinding implements Unbinder {
  private NewTenDetailFrament target;

  public NewTenDetailFrament_ViewBinding(NewTenDetailFrament target, View source) {
    this.target = target;

    target.rView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'rView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewTenDetailFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before the fields are cleared, so a second unbind call hits the
    // null check and throws.
    this.target = null;

    target.rView = null;
    target.swipeRefresh = null;
  }
}
