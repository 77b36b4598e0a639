/*
 * A bottom sheet dialog built from a context that also acts as a view click listener, with a click
 * handler that does nothing for any view.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChooserDialog extends BottomSheetDialog implements View.OnClickListener {

    protected ChooserDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
    }
}
