/*
 * Bottom-sheet dialog that shows the points gained, computed as score minus baseScore and never
 * below zero. Callers set both scores and the listener before showing it, because onCreate
 * computes and colors the value only once. The accept button reaches onClick through the
 * ButterKnife binding; onClick calls onSuccess and dismisses. expandOnShow opens a given
 * bottom-sheet dialog fully expanded.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;

@SuppressLint("NonConstantResourceId")
public class RewardSuccessDialog extends BottomSheetDialog implements View.OnClickListener {
  public Context context;

  public interface RewardSuccessListener {
    void onSuccess();
  }

  public RewardSuccessListener listener;
  private long lastClickTime = 0;

  @BindView(R.id.acceptButton)
  AppCompatButton acceptButton;
  @BindView(R.id.scoreTypeView)
  TextView scoreTypeView;
  @BindView(R.id.scoreView)
  TextView scoreView;
  private int score = 0;
  /**
   * Reference value subtracted from score. Both default to 0, so the shown value is 0 when neither
   * is set.
   */
  private int baseScore = 0;

  public RewardSuccessDialog(Context context) {
    super(context, R.style.NewDialog);
    this.context = context;
  }

  private static void expandSheet(Dialog d, DialogInterface di) {
    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
    behaviour.setSkipCollapsed(true);
    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  /**
   * Must be called before show; it replaces the dialog's existing show listener.
   */
  public void expandOnShow(Dialog bottomSheetDialog) {
    bottomSheetDialog.setOnShowListener(
      di -> expandSheet(bottomSheetDialog, di)
    );
  }

  public void setListener(RewardSuccessListener listener) {
    this.listener = listener;
  }

  public void setBaseScore(int baseScore) {
    this.baseScore = baseScore;
  }

  public void setScore(int score) {
    this.score = score;
  }

  @OnClick(R.id.acceptButton)
  @Override
  public void onClick(View v) {
    // Clicks within 700 ms of the last handled one return early, so a quick double tap runs
    // onSuccess and dismiss only once.
    if ((SystemClock.elapsedRealtime() - lastClickTime) < 700) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    this.listener.onSuccess();
    this.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_reward_success);
    ButterKnife.bind(this);

    if (this.getWindow() != null) {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params =
        this.getWindow().getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }
    // Example: score 120 and baseScore 100 give 20, shown in green. Score 90 and baseScore 100
    // give -10, which is clamped to 0 and shown in red.
    int point = score - baseScore;
    if (point < 0) {
      point = 0;
    }
    this.scoreView.setText(String.valueOf(point));
    // Zero means no gain, so the number and its label both turn red; any positive value turns both
    // green.
    if (point == 0) {
      this.scoreView.setTextColor(ContextCompat.getColor(context, R.color.club_red));
      this.scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_red));
    } else {
      this.scoreView.setTextColor(ContextCompat.getColor(context, R.color.club_green));
      this.scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_green));
    }

  }
}
