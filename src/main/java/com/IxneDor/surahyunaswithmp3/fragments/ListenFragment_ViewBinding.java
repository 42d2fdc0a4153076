/*
 * Connects ListenFragment to its view by looking up the volume bar, radio group, and play and stop
 * buttons by id and storing them in the fragment; unbind sets those four fields back to null.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxneDor.surahyunaswithmp3.R;
import com.IxneDor.surahyunaswithmp3.VerticalSeekBar;

public class ListenFragment_ViewBinding implements Unbinder {
  private ListenFragment target;

  public ListenFragment_ViewBinding(ListenFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or its view is of another type.
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.vertical_Seekbar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btnPlay'", Button.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", Button.class);
  }

  @Override
  public void unbind() {
    ListenFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalSeekBar = null;
    target.rg = null;
    target.btnPlay = null;
    target.btnStop = null;
  }
}
