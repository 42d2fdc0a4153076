/*
 * Connects FeedbackFragment to its view. The constructor finds the feedback text view and the
 * privacy policy view by id, stores the first in the fragment, and wires a click on the second to
 * privacyPolicy.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxneDor.surahyunaswithmp3.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View privacyPolicyView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.helpText = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'helpText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_privacy_policy, "method 'privacyPolicy'");
    privacyPolicyView = view;
    // The debouncing listener drops a click that follows too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privacyPolicy(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpText = null;

    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
