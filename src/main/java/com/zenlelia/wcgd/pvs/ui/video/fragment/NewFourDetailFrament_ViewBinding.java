/*
 * Finds the RecyclerView and SwipeRefreshLayout in a root view for a NewFourDetailFrament, and
 * unbind clears both fields again. A second unbind throws.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class NewFourDetailFrament_ViewBinding implements Unbinder {
  private NewFourDetailFrament target;

  public NewFourDetailFrament_ViewBinding(NewFourDetailFrament target, View source) {
    this.target = target;

    // Throws, naming the field, if view_main is missing or is not a RecyclerView.
    target.rView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'rView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewFourDetailFrament target = this.target;
    // Because target is set to null after the first call, a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.swipeRefresh = null;
  }
}
