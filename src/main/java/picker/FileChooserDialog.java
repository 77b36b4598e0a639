/*
 * Bottom-sheet dialog offering camera, gallery and an optional delete row, each reported to a
 * FileChooserListener. onCreate inflates the layout, stretches the window to full width and wires
 * all three rows to onClick. onClick filters out rapid repeat taps, forwards the choice and closes
 * the sheet. The back key reports onCancel.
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

public class FileChooserDialog extends BottomSheetDialog implements View.OnClickListener {

    public Context context;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to affect the
     * delete row.
     */
    public boolean showDelete = false;
    public FileChooserListener listener;
    private RelativeLayout cameraLayout, galleryLayout, deleteLayout;
    /**
     * Uptime in milliseconds of the last accepted tap, shared by all three rows for the repeat-tap
     * check.
     */
    private long lastClickTime = 0;

    public FileChooserDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setListener(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the back key reaches onCancel; a tap outside the sheet also closes it (see
        // onCreate) without this call. A listener must be set before the user can press back.
        listener.onCancel();
    }

    @Override
    public void onClick(View view) {
        // A tap within 700 ms of the last accepted one is dropped: accepted at 1000 ms, a tap at
        // 1500 ms is ignored, one at 1800 ms goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            //double click
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.camera_layout:
                listener.onCamera();
                break;

            case R.id.gallery_layout:
                listener.onGallery();
                break;

            case R.id.delete_layout:
                listener.onDelete();
                break;
        }

        // Runs after every accepted tap, including a tap on a view id not in the switch.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_chooser);

        // Transparent background plus full-width, content-height layout lets the sheet's own
        // layout shape its edges.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = getWindow().getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        cameraLayout = findViewById(R.id.camera_layout);
        galleryLayout = findViewById(R.id.gallery_layout);
        deleteLayout = findViewById(R.id.delete_layout);
        // Hides the delete row unless showDelete was set before creation.
        if (deleteLayout != null)
            deleteLayout.setVisibility(showDelete ? View.VISIBLE : View.GONE);

        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    public interface FileChooserListener {
        void onCamera();

        void onCancel();

        void onGallery();

        void onDelete();
    }
}
