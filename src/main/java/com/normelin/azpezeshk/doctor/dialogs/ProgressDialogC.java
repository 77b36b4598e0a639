/*
 * ProgressDialog with a custom layout that shows an accent-tinted spinner and an optional line of
 * text. The activity, message and showTitle fields are read once in onCreate, so they must be set
 * before the first show. When showTitle is set, the text view is made visible and shows the
 * progress-dialog title string. A non-null message is posted to the text view.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;

public class ProgressDialogC extends ProgressDialog {
  Activity activity;
  String message;
  @BindView(R.id.layout)
  View progressLayout;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  @BindView(R.id.textView)
  TextView textView;

  int progressValue = 0;
  int progressLimit = 0;
  boolean showTitle = false;

  public ProgressDialogC(Activity activity) {
    super(activity, R.style.ProgressDialogStyle);
    this.activity = activity;
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  private void updateMessage() {
    textView.setText(message);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress);
    ButterKnife.bind(this);
    if (this.getWindow() != null) {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params =
        this.getWindow().getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }
    // SRC_IN keeps the spinner's shape and replaces its color with colorAccentV2.
    progressBar
      .getIndeterminateDrawable()
      .setColorFilter(ContextCompat.getColor(activity, R.color.colorAccentV2),
        PorterDuff.Mode.SRC_IN);

    if (showTitle) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(activity.getString(R.string.title_progress_dialog));
    }

    if (message != null) {
      // Posted rather than set directly, so it runs after onCreate. When both showTitle and
      // message are set, the message is written last and replaces the title text.
      textView.post(this::updateMessage);
    }

  }
}
