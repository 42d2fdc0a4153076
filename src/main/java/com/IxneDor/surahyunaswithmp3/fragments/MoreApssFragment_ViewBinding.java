/*
 * Connects MoreApssFragment to its view by finding the list view by id and storing it in lv;
 * unbind clears lv, and a second unbind throws.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahyunaswithmp3.R;

public class MoreApssFragment_ViewBinding implements Unbinder {
  private MoreApssFragment target;

  public MoreApssFragment_ViewBinding(MoreApssFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no such list view.
    target.lv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    MoreApssFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
