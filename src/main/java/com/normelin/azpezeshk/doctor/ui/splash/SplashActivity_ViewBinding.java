/*
 * Binds the splash layout's parentView and version views into SplashActivity's fields, failing if
 * either required view is missing. unbind clears those fields and the stored target.
 */
package com.normelin.azpezeshk.doctor.ui.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.version = null;
  }
}
