/*
 * Bottom-sheet dialog that lists reward FAQ entries in a RecyclerView. setFaqs must be called
 * before the first show, because onCreate creates the FaqAdapter, attaches it and hands it the
 * stored list only once. expandOnShow sets a show listener on the given dialog that opens its
 * Material bottom sheet fully expanded, skipping the collapsed state. It has to be called before
 * show to take effect.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FaqModel;
import com.normelin.azpezeshk.doctor.ui.club.adapters.FaqAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RewardFaqDialog extends BottomSheetDialog {

  public Context context;

  private List<FaqModel> faqs;
  private long lastClickTime = 0;

  @BindView(R.id.listView)
  RecyclerView listView;

  public RewardFaqDialog(Context context) {
    super(context, R.style.NewDialog);
    this.context = context;
  }

  private static void expandSheet(Dialog d, DialogInterface di) {
    // design_bottom_sheet is the container that Material's BottomSheetDialog puts the content in.
    // BottomSheetBehavior.from fails if the view has no such behavior.
    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
    behaviour.setSkipCollapsed(true);
    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  public void expandOnShow(Dialog bottomSheetDialog) {
    bottomSheetDialog.setOnShowListener(
      di -> expandSheet(bottomSheetDialog, di)
    );
  }

  public void setFaqs(List<FaqModel> faqs) {
    this.faqs = faqs;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_reward_faq);
    ButterKnife.bind(this);

    if (this.getWindow() != null) {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params =
        this.getWindow().getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }

    // The adapter is attached first and given faqs afterwards. This happens once per onCreate, so
    // a later setFaqs call does not reach the list.
    FaqAdapter adapter = new FaqAdapter(context, 0);
    listView.setAdapter(adapter);
    adapter.setItems(faqs);
  }
}
