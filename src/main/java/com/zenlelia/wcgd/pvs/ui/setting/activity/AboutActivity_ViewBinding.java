/*
 * Connects AboutActivity to its layout through ButterKnife's Unbinder. It finds each annotated
 * view by id and stores it in the activity's fields, then routes clicks on the back icon to close.
 * unbind reverses both steps and may run only once.
 */
package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131296601;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type, so a layout
    // change fails at bind time instead of later.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.btRight = Utils.findRequiredViewAsType(source, R.id.btRight, "field 'btRight'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.copyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'copyRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    // Kept so unbind can detach the listener from the same view.
    view2131296601 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.btRight = null;
    target.tvName = null;
    target.copyRight = null;

    // Detaching the listener drops its reference to the activity.
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
