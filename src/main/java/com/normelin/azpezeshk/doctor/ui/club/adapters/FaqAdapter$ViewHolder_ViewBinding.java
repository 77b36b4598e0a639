/*
 * Looks up the four views of a FAQ row in the inflated layout and stores them in the holder's
 * fields, then sets those fields back to null on unbind. The constructor throws if any id is
 * missing from the row, so a layout change surfaces as soon as the first row is created.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class FaqAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaqAdapter.ViewHolder target;

  public FaqAdapter$ViewHolder_ViewBinding(FaqAdapter.ViewHolder target, View source) {
    this.target = target;

    // Stays a plain View because the holder only sets a background and a click listener on it.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", TextView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answerView, "field 'answerView'", TextView.class);
    target.arrowButton = Utils.findRequiredViewAsType(source, R.id.arrowButton, "field 'arrowButton'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FaqAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a repeated call is caught by the
    // check above.
    this.target = null;

    target.parentView = null;
    target.questionView = null;
    target.answerView = null;
    target.arrowButton = null;
  }
}
