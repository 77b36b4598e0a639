/*
 * Bottom-sheet dialog that shows one reward: a header, an image, a score, a title and description
 * split from one body string, and a lock state. The lock state sets the action button's text,
 * color and enabled flag. Callers fill it through the setters before showing it, because onCreate
 * reads every field once. The accept button's click reaches onClick through the ButterKnife
 * binding; onClick calls the listener's onSuccess and dismisses. expandOnShow can be called on
 * this or another bottom-sheet dialog to open it fully expanded.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.Locale;

import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class RewardDetailDialog extends BottomSheetDialog implements View.OnClickListener {
  public Context context;

  public interface RewardDetailListener {
    void onSuccess();
  }

  public RewardDetailListener listener;
  private String header;
  private String body;
  private String imageUrl;
  private ReferralModel.RewardEnum rewardType;
  /**
   * When true, onCreate makes the button, the score-type text and the lock icon invisible while
   * keeping their space.
   */
  private boolean hideActions;

  private int score;
  private long lastClickTime = 0;

  @BindView(R.id.parentView)
  View parentView;
  @BindView(R.id.usageView)
  View usageView;
  @BindView(R.id.imageView)
  AppCompatImageView imageView;
  @BindView(R.id.iconType)
  AppCompatImageView iconType;
  @BindView(R.id.scoreView)
  TextView scoreView;
  @BindView(R.id.scoreTypeView)
  TextView scoreTypeView;
  @BindView(R.id.headerTitleView)
  TextView headerTitleView;
  @BindView(R.id.titleView)
  TextView titleView;
  @BindView(R.id.descView)
  TextView descView;
  @BindView(R.id.acceptButton)
  AppCompatButton acceptButton;

  public RewardDetailDialog(Context context) {
    super(context, R.style.NewDialog);
    this.context = context;
  }

  /**
   * Finds the Material bottom-sheet container by its design id and moves it straight to the
   * expanded state. skipCollapsed makes a downward drag hide the sheet instead of stopping at the
   * collapsed height.
   */
  private static void expandSheet(Dialog d, DialogInterface di) {
    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
    behaviour.setSkipCollapsed(true);
    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  public void expandOnShow(Dialog bottomSheetDialog) {
    // Replaces any show listener already on that dialog, so call it before show; the sheet
    // container is only looked up once the dialog is showing.
    bottomSheetDialog.setOnShowListener(
      di -> expandSheet(bottomSheetDialog, di)
    );
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setListener(RewardDetailListener listener) {
    this.listener = listener;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setHideActions(boolean hideActions) {
    this.hideActions = hideActions;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setRewardType(ReferralModel.RewardEnum rewardType) {
    this.rewardType = rewardType;
  }

  @OnClick(R.id.acceptButton)
  @Override
  public void onClick(View v) {
    // A second tap 300 ms after a handled one is ignored, so onSuccess and dismiss run only once.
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
    setContentView(R.layout.dialog_reward_detail);
    ButterKnife.bind(this);

    if (this.getWindow() != null) {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params =
        this.getWindow().getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }

    headerTitleView.setText(this.header);
    // A body of "Title\nDetails" puts "Title" in titleView and "Details" in descView and reveals
    // the usage section; only the first two parts are shown. The contains check means split
    // returns at least two elements, so strings[1] exists.
    if (body.contains("\n")) {
      String[] strings = body.split("\n", -1);
      titleView.setText(strings[0]);
      descView.setText(strings[1]);
      usageView.setVisibility(View.VISIBLE);
      titleView.setVisibility(View.VISIBLE);
    } else {
      descView.setText(body);
    }
    // Locale.US keeps the digits Western whatever the device locale, so 1500 is shown as 1500.
    scoreView.setText(String.format(Locale.US, "%d", score));

    AppUtils.loadImage(imageView, imageUrl, R.drawable.place_holder,  R.drawable.place_holder, false);

    // UNLOCKED shows the enough-score text in green, a gold enabled button and the unlock icon.
    // LOCKED shows the need-more text, a grey disabled button and the lock icon.
    switch (this.rewardType) {
      case UNLOCKED:
        scoreTypeView.setText(context.getString(R.string.text_reward_score_enough));
        scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_green));
        acceptButton.setText(context.getString(R.string.button_get_reward));
        acceptButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.club_gold));
        iconType.setImageResource(R.drawable.ic_club_unlock);
        acceptButton.setEnabled(true);
        break;
      case LOCKED:
        scoreTypeView.setText(context.getString(R.string.text_need_more_score));
        scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_text_3));
        acceptButton.setText(context.getString(R.string.button_need_more_score));
        acceptButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.club_text_3));
        iconType.setImageResource(R.drawable.ic_club_lock);
        acceptButton.setEnabled(false);
        break;
    }

    // INVISIBLE rather than GONE keeps the sheet's layout and height the same as when the actions
    // are shown.
    if (hideActions) {
      acceptButton.setVisibility(View.INVISIBLE);
      scoreTypeView.setVisibility(View.INVISIBLE);
      iconType.setVisibility(View.INVISIBLE);
    }

  }
}
