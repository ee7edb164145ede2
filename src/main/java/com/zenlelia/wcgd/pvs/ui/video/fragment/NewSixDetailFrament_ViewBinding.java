/*
 * Attaches the rView and swipeRefresh fields of NewSixDetailFrament to views in its layout, and
 * detaches them on unbind.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class NewSixDetailFrament_ViewBinding implements Unbinder {
  private NewSixDetailFrament target;

  public NewSixDetailFrament_ViewBinding(NewSixDetailFrament target, View source) {
    this.target = target;

    // Finds each view by id and checks its type; the lookup throws if the view is missing or of
    // another type.
    target.rView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'rView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewSixDetailFrament target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.swipeRefresh = null;
  }
}
