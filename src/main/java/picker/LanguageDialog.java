/*
 * Bottom-sheet dialog with two language rows, Farsi and English, reporting the choice to a
 * LanguageListener. onCreate inflates the layout, widens the window to full width and wires both
 * rows to onClick, which ignores rapid repeat taps, forwards the choice and closes the sheet. The
 * back key reports onCancel.
 */
package picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;

public class LanguageDialog extends BottomSheetDialog implements View.OnClickListener {
    public Context context;
    public LanguageListener listener;
    private RelativeLayout faLayout, enLayout;
    private long lastClickTime = 0;


    public LanguageDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the back key calls onCancel; tapping outside closes the sheet without it. A
        // listener must be set before the user can press back.
        listener.onCancel();
    }

    @Override
    public void onClick(View view) {
        // Taps within 700 ms of the last accepted tap are dropped: accepted at 2000 ms, one at
        // 2600 ms is ignored, one at 2750 ms passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            //double click
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.fa_layout:
                listener.onFarsiSelected();
                break;

            case R.id.en_layout:
                listener.onEnglishSelected();
                break;

        }

        // Closes the sheet after every accepted tap, matched or not.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_language);

        // Transparent, full-width, content-height window so the layout's own background and
        // corners show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = getWindow().getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        faLayout = findViewById(R.id.fa_layout);
        enLayout = findViewById(R.id.en_layout);

        faLayout.setOnClickListener(this);
        enLayout.setOnClickListener(this);
    }


    public interface LanguageListener {
        void onCancel();

        void onFarsiSelected();

        void onEnglishSelected();
    }

}
