/*
 * A bottom sheet dialog subclass with a protected no-argument constructor and a click handler that
 * ignores every view.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

@SuppressLint("NonConstantResourceId")
public class InviteSuccessDialog extends BottomSheetDialog implements View.OnClickListener {

    protected InviteSuccessDialog() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }

}
