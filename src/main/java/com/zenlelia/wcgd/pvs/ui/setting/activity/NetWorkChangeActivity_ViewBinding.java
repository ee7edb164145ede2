/*
 * Connects NetWorkChangeActivity to its layout through ButterKnife's Unbinder. It finds the
 * button, title and switch by id and stores them in the activity's fields. Changes to the switch
 * go to changeNetWork and clicks on the back icon go to close. unbind clears the fields and both
 * listeners and throws if it is called twice.
 */
package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class NetWorkChangeActivity_ViewBinding implements Unbinder {
  private NetWorkChangeActivity target;

  private View view2131296792;

  private View view2131296601;

  public NetWorkChangeActivity_ViewBinding(NetWorkChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetWorkChangeActivity_ViewBinding(final NetWorkChangeActivity target, View source) {
    this.target = target;

    View view;
    target.btRight = Utils.findRequiredViewAsType(source, R.id.btRight, "field 'btRight'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The switch is both a field and an event source, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.scButton, "field 'scButton' and method 'changeNetWork'");
    target.scButton = Utils.castView(view, R.id.scButton, "field 'scButton'", SwitchCompat.class);
    // Kept so unbind can remove the checked-change listener from the same view.
    view2131296792 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeNetWork(buttonView, isChecked);
      }
    });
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
    NetWorkChangeActivity target = this.target;
    // Refuses a second unbind, since the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRight = null;
    target.tvName = null;
    target.scButton = null;

    ((CompoundButton) view2131296792).setOnCheckedChangeListener(null);
    // Dropping the reference after removing the listener leaves nothing pointing back at the
    // activity.
    view2131296792 = null;
    // The back icon's click listener is detached the same way.
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
