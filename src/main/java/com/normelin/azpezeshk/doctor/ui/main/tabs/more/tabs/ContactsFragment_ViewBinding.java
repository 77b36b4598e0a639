/*
 * Binds ContactsFragment's views by id from source, and routes clicks on the checkbox, send and
 * back buttons to its onClicks(View). unbind nulls the six fragment fields set here and detaches
 * those three listeners. It may run only once, and a second call throws IllegalStateException.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View checkboxView;

  private View sendButtonView;

  private View backButtonView;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.filterListView, "field 'filterListView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    // The checkbox is both a typed field and a click source, so the one lookup serves both and its
    // description names both.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClicks'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
    // Send and back have no fragment fields and are kept here only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onClicks'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // The target is cleared before any work, so a repeat unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.listView = null;
    target.filterListView = null;
    target.searchEdit = null;
    target.checkbox = null;
    target.counterView = null;

    // Detaching the listeners drops their references to the fragment from the views.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
