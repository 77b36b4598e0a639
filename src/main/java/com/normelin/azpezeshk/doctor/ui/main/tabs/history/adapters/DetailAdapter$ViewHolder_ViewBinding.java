package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import s1.c_2;

/**
 * Binds the DetailAdapter holder's title, description and parent views, and clears them on unbind.
 */
public class DetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.ViewHolder target;

  public DetailAdapter$ViewHolder_ViewBinding(DetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleView = c_2.c(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = c_2.c(source, R.id.descView, "field 'descView'", TextView.class);
    target.parentView = c_2.b(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    DetailAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.parentView = null;
  }
}
