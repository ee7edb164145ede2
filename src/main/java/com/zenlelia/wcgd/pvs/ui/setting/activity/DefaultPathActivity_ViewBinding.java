/*
 * Connects DefaultPathActivity to its layout through ButterKnife's Unbinder. It finds the title,
 * button and path views by id and stores them in the activity's fields. Clicks on the right-hand
 * button go to changePath and clicks on the back icon go to close. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class DefaultPathActivity_ViewBinding implements Unbinder {
  private DefaultPathActivity target;

  private View view2131296366;

  private View view2131296601;

  public DefaultPathActivity_ViewBinding(DefaultPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultPathActivity_ViewBinding(final DefaultPathActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // btRight is both a field and a click target, so it is looked up once and cast, and the same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.btRight, "field 'btRight' and method 'changePath'");
    target.btRight = Utils.castView(view, R.id.btRight, "field 'btRight'", Button.class);
    // Kept, like the view saved for the back icon, so unbind can clear the listener later.
    view2131296366 = view;
    // The debounce stops a quick double tap from opening two permission requests or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePath();
      }
    });
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    DefaultPathActivity target = this.target;
    // Guards against a second call, since the fields and target are already cleared by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btRight = null;
    target.tvPath = null;

    // Each saved view loses its listener before the reference is dropped, so no click can reach
    // the released activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
