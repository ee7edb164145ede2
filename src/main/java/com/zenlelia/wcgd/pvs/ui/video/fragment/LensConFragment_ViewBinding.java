/*
 * Looks up the six lens buttons, three check boxes and the content layout from a root view and
 * stores each in the matching field of a LensConFragment, then clears those fields on unbind. The
 * constructor fills the fields, and unbind may run only once per binding.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class LensConFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private LensConFragment target;

  public LensConFragment_ViewBinding(LensConFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or its view is not of
    // the given class. The layout must therefore contain all ten ids with these widget types.
    target.ib_lens_aperture_add = Utils.findRequiredViewAsType(source, R.id.ib_lens_aperture_add, "field 'ib_lens_aperture_add'", ImageButton.class);
    target.ib_lens_aperture_subtract = Utils.findRequiredViewAsType(source, R.id.ib_lens_aperture_subtract, "field 'ib_lens_aperture_subtract'", ImageButton.class);
    target.ib_lens_foucs_add = Utils.findRequiredViewAsType(source, R.id.ib_lens_foucs_add, "field 'ib_lens_foucs_add'", ImageButton.class);
    target.ib_lens_foucs_subtract = Utils.findRequiredViewAsType(source, R.id.ib_lens_foucs_subtract, "field 'ib_lens_foucs_subtract'", ImageButton.class);
    target.ib_lens_zoom_add = Utils.findRequiredViewAsType(source, R.id.ib_lens_zoom_add, "field 'ib_lens_zoom_add'", ImageButton.class);
    target.ib_lens_zoom_subtract = Utils.findRequiredViewAsType(source, R.id.ib_lens_zoom_subtract, "field 'ib_lens_zoom_subtract'", ImageButton.class);
    target.cb_wipe = Utils.findRequiredViewAsType(source, R.id.cb_wipe, "field 'cb_wipe'", CheckBox.class);
    target.cb_led = Utils.findRequiredViewAsType(source, R.id.cb_led, "field 'cb_led'", CheckBox.class);
    target.cb_heat = Utils.findRequiredViewAsType(source, R.id.cb_heat, "field 'cb_heat'", CheckBox.class);
    // The field ll_contents is filled from the id ll_lens_content. The names differ, so renaming
    // either one must keep this pairing.
    target.ll_contents = Utils.findRequiredViewAsType(source, R.id.ll_lens_content, "field 'll_contents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LensConFragment target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_lens_aperture_add = null;
    target.ib_lens_aperture_subtract = null;
    target.ib_lens_foucs_add = null;
    target.ib_lens_foucs_subtract = null;
    target.ib_lens_zoom_add = null;
    target.ib_lens_zoom_subtract = null;
    target.cb_wipe = null;
    target.cb_led = null;
    target.cb_heat = null;
    target.ll_contents = null;
  }
}
