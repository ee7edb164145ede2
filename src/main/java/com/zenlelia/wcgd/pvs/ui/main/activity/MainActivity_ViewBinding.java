/*
 * Binds MainActivity's annotated view fields to the views with matching ids under a source view,
 * and clears them all on unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails with an error naming the field if an id is absent or its view has the wrong type. This
 * means every one of these ids must exist in the inflated layout.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in this order from the given root; the first missing view stops binding
   * with an error.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
    target.rb_list = Utils.findRequiredViewAsType(source, R.id.rb_list, "field 'rb_list'", RadioButton.class);
    target.rb_message = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rb_message'", RadioButton.class);
    target.rb_collect = Utils.findRequiredViewAsType(source, R.id.rb_collect, "field 'rb_collect'", RadioButton.class);
    target.rb_video_down = Utils.findRequiredViewAsType(source, R.id.rb_video_down, "field 'rb_video_down'", RadioButton.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLeftList = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'mLeftList'", ListView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'btLogout'", Button.class);
    target.rg_home = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rg_home'", RadioGroup.class);
    target.radioButton_list = Utils.findRequiredViewAsType(source, R.id.radioButton_list, "field 'radioButton_list'", RadioButton.class);
    target.radioButton_map = Utils.findRequiredViewAsType(source, R.id.radioButton_map, "field 'radioButton_map'", RadioButton.class);
    target.ivMsgInfo = Utils.findRequiredViewAsType(source, R.id.iv_botom_info, "field 'ivMsgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so any further unbind call fails at the
    // check above.
    this.target = null;

    // Nulling every view field drops the activity's references to its views after unbinding.
    target.rg_main = null;
    target.rb_list = null;
    target.rb_message = null;
    target.rb_collect = null;
    target.rb_video_down = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mLeftList = null;
    target.left = null;
    target.rlAbout = null;
    target.btLogout = null;
    target.rg_home = null;
    target.radioButton_list = null;
    target.radioButton_map = null;
    target.ivMsgInfo = null;
  }
}
