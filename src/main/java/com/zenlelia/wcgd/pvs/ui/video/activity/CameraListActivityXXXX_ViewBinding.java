/*
 * Finds the five bound views of CameraListActivityXXXX inside a source view, stores them in the
 * activity's fields, and clears them again on unbind. Each lookup throws at once if its id is
 * missing or the view has another type. A layout change therefore fails at bind time rather than
 * as a later null.
 */
package com.zenlelia.wcgd.pvs.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class CameraListActivityXXXX_ViewBinding implements Unbinder {
  private CameraListActivityXXXX target;

  public CameraListActivityXXXX_ViewBinding(CameraListActivityXXXX target) {
    // When no source is given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraListActivityXXXX_ViewBinding(CameraListActivityXXXX target, View source) {
    this.target = target;

    // The quoted field text is used only to describe a failed lookup.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.itemxxxx_list, "field 'mListView'", RecyclerView.class);
    target.mSwipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'titleName'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_real_history, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    CameraListActivityXXXX target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeView = null;
    target.back = null;
    target.titleName = null;
    target.mRadioGroup = null;
  }
}
