/*
 * Bottom-sheet dialog that lets the user pick one SpinnerModel from a radio-button list and
 * reports the choice through ChooserListener. Callers set the items, title and listener before
 * showing it. onCreate binds the views and sizes the window, and onStart builds a
 * SingleChoiceAdapter from the stored items and title. The accept button passes the adapter's
 * selected position and item to onItemSelected, or calls onCancel when nothing is selected; the
 * deny button and the back key call onCancel. A handled button press then dismisses the dialog.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;

import java.util.List;

import picker.SingleChoiceAdapter;

public class ListChooserDialog extends BottomSheetDialog implements View.OnClickListener {
  public Activity activity;

  public interface ChooserListener {
    void onItemSelected(int index, SpinnerModel selectedItem);
    void onCancel();
  }

  public ChooserListener listener;
  private String title;
  private List<SpinnerModel> items;
  /**
   * Position read from the adapter when accept is pressed; -1 means no row is selected.
   */
  private int selectedIndex = 0;
  private int initialIndex = 0;
  /**
   * Time of the last handled click, in elapsedRealtime milliseconds, used to drop clicks that come
   * less than 700 ms apart.
   */
  private long lastClickTime = 0;
  private SingleChoiceAdapter adapter;

  @BindView(R.id.titleView)
  TextView titleView;
  @BindView(R.id.listView)
  ListView listView;
  @BindView(R.id.acceptButton)
  TextView acceptButton;
  @BindView(R.id.denyButton)
  TextView denyButton;

  public ListChooserDialog(Activity activity) {
    super(activity, R.style.NewDialog);
    this.activity = activity;
  }

  public void setItems(List<SpinnerModel> items) {
    this.items = items;
  }

  public void setListener(ChooserListener listener) {
    this.listener = listener;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /** The text above the list (the dialog has one text line, shown in titleView). */
  public void setDescription(String description) {
    setTitle(description);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after the dialog's own back handling, so the listener hears of a back press as a
    // cancel.
    this.listener.onCancel();
  }

  @Override
  public void onClick(View v) {
    // Example: a click at 10000 ms is handled, one at 10500 ms is ignored (500 < 700), and one at
    // 10800 ms is handled. An ignored click returns before dismiss, so the dialog stays open.
    if ((SystemClock.elapsedRealtime() - lastClickTime) < 700) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    int id = v.getId();
    switch (id) {
      case R.id.acceptButton:
        selectedIndex = adapter.getSelectedPosition();
        if (selectedIndex != -1) {
          listener.onItemSelected(selectedIndex, adapter.getSelectedItem());
        } else {
          listener.onCancel();
        }
        break;
      case R.id.denyButton:
        listener.onCancel();
        break;
    }
    // Runs for both buttons, after the listener has been told.
    this.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCancelable(false);
    setCanceledOnTouchOutside(true);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_list_chooser);
    ButterKnife.bind(this);

    if (this.getWindow() != null) {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params =
        this.getWindow().getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.getWindow().setAttributes(params);
    }
    acceptButton.setOnClickListener(this);
    denyButton.setOnClickListener(this);

  }

  @Override
  protected void onStart() {
    super.onStart();
    titleView.setText(title);
    // Rebuilt on every start, so items set after an earlier show are used; onClick reads the
    // selection from this adapter.
    adapter = new SingleChoiceAdapter(activity, R.layout.list_item_radio, items);
    listView.setAdapter(adapter);

  }
}
