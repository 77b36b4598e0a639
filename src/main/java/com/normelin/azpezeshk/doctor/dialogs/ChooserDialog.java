package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet whose click handler takes no action for any view.
 */
public class ChooserDialog extends BottomSheetDialog implements View.OnClickListener {

    protected ChooserDialog() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
