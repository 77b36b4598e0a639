/*
 * A row holder with no bound views whose click callback has an empty body, so taps do nothing.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InfoAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected InfoAdapter$ViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onClick(View v) {
    
  }
}
