/*
 * Connects a MoreAppsAdapter.Holder to the row view it was built from. The constructor looks up
 * the text and image views by id and stores them in the holder, and unbind later sets those two
 * fields back to null.
 */
package com.IxneDor.surahyunaswithmp3.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahyunaswithmp3.R;

public class MoreAppsAdapter$Holder_ViewBinding implements Unbinder {
  private MoreAppsAdapter.Holder target;

  public MoreAppsAdapter$Holder_ViewBinding(MoreAppsAdapter.Holder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreAppsAdapter.Holder target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.img = null;
  }
}
