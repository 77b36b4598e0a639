/*
 * Callers store content, button texts, the callback and display options through setters, several
 * of which are aliases that forward to the same setter, and then show the dialog. onCreate
 * inflates the layout, binds the views and registers this dialog as the click listener of both
 * buttons. onStart copies the stored fields onto the views each time the dialog is shown, so
 * anything set while it is already showing appears only on the next show. A button press passes a
 * 700 ms debounce, reaches the callback according to the action type, clears most per-show fields
 * and then dismisses the dialog.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normelin.azpezeshk.doctor.R;

import api.ActionType;

import listeners.DialogCallback;

/**
 * A simple confirmation bottom sheet dialog showing one button or both, depending on its action type.
 *
 * @see ActionType
 * @see BottomSheetDialog
 */
public class ConfirmationDialog extends BottomSheetDialog implements View.OnClickListener {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.descView)
    TextView descView;
    @BindView(R.id.acceptButton)
    Button acceptButton;
    @BindView(R.id.denyButton)
    Button denyButton;
    @BindView(R.id.parentView)
    View parentView;

    private Activity activity;
    private ActionType type;
    private DialogCallback listener;
    /**
     * Elapsed-realtime milliseconds of the last click that was accepted; onClick drops any click
     * that arrives less than 700 ms after it.
     */
    private long lastClickTime = 0L;
    private String title;
    private String description;
    private String acceptText;
    private String denyText;
    /**
     * -1 means unset; onClick puts it back to -1 after every accepted click.
     */
    private int requestCode = -1;
    /**
     * Colour resource id for the accept button text; -1 makes onStart use colorWhite, and onClick
     * resets it to -1.
     */
    private int acceptColor = -1;

    /**
     * When true, onStart hides the deny button even for CONFIRMATION, because the check runs after
     * the type switch.
     */
    private boolean hideDenyButton = false;
    /**
     * When true, onStart makes the dialog ignore both back presses and touches outside it; onClick
     * resets it to false.
     */
    private boolean lockDismiss = false;
    /**
     * When true, the next accepted click leaves the dialog open and clears this flag instead of
     * dismissing.
     */
    private boolean skipDismiss = false;
    /**
     * Gravity of descView; -1 keeps the layout's.
     */
    private int messageGravity = -1;


    /**
     * title, description and type stay null here, so setContent or one of its aliases must supply
     * a type before the first show, since onStart switches on it.
     */
    public ConfirmationDialog(Activity activity) {
        super(activity, R.style.NewDialog);
        this.activity = activity;
    }

    public ConfirmationDialog(Activity activity, String title, String description, ActionType type) {
        super(activity, R.style.NewDialog);
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.type = type;
    }


    /**
     * null makes the next show use the accept_button string; onClick clears this value after every
     * accepted click.
     */
    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
    }

    public void setContent(String title, String description, ActionType type) {
        this.title = title;
        this.description = description;
        this.type = type;
    }

    /**
     * null makes the next show use the deny_button string; unlike the accept text, this value is
     * kept after a click.
     */
    public void setDenyText(String denyText) {
        this.denyText = denyText;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    // Other names the screens use for the setters above.

    public void setCallback(DialogCallback listener) {
        setListener(listener);
    }

    public void setMessage(String title, String description, ActionType type) {
        setContent(title, description, type);
    }

    public void setup(String title, String description, ActionType type) {
        setContent(title, description, type);
    }

    public void setPositiveText(String acceptText) {
        setAcceptText(acceptText);
    }

    public void setPositiveButtonText(String acceptText) {
        setAcceptText(acceptText);
    }

    public void setButtonText(String acceptText) {
        setAcceptText(acceptText);
    }

    public void setConfirmText(String acceptText) {
        setAcceptText(acceptText);
    }

    /** Gravity of the description text (e.g. Gravity.CENTER), applied on the next show. */
    public void setGravity(int gravity) {
        // -1 is reserved to mean that the layout's gravity is kept; onClick does not reset this
        // value.
        this.messageGravity = gravity;
    }

    public void setMessageGravity(int gravity) {
        setGravity(gravity);
    }

    /** Sets the listener, then shows the dialog. */
    public void show(DialogCallback listener) {
        setListener(listener);
        show();
    }

    @Override
    public void onClick(View view) {
        // Example: with an accepted click at 10,000 ms, a tap at 10,500 ms is dropped because 500
        // < 700, while a tap at 10,800 ms passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700)
            return;

        // Only accepted clicks move the timestamp, so taps at 0, 500 and 800 ms give one drop
        // (500) and one pass (800 − 0 = 800).
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.denyButton:
                // For ATTENTION the deny button calls nothing, but the reset and the dismissal
                // below still run.
                switch (type) {
                    case CONFIRMATION:
                        listener.onCancel();
                        break;
                }
                break;


            case R.id.acceptButton:
                // CONFIRMATION falls through to ATTENTION, so the accept button confirms for both
                // types.
                switch (type) {
                    case CONFIRMATION:
                    case ATTENTION:
                        listener.onConfirm();
                        break;
                }
                break;
        }

        // Clears the per-show state so a reused instance starts from defaults; type, listener,
        // denyText and messageGravity are kept between shows.
        acceptText = null;
        title = null;
        description = null;
        acceptColor = -1;
        hideDenyButton = false;
        lockDismiss = false;
        requestCode = -1;

        // Every accepted click dismisses the dialog unless skipDismiss is set, in which case the
        // dialog stays open for that one click and the flag clears.
        if (!skipDismiss)
            dismiss();
        else
            skipDismiss = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
        // Binding has to follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // The transparent background lets the layout's own shape show; the window spans the
            // full width and its height wraps the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        acceptButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every show, so a lockDismiss value set between shows takes effect on the next
        // one.
        setCancelable(!lockDismiss);
        setCanceledOnTouchOutside(!lockDismiss);
        acceptButton.setText(acceptText == null ? activity.getString(R.string.accept_button) : acceptText);
        denyButton.setText(denyText == null ? activity.getString(R.string.deny_button) : denyText);

        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);

            // With no title, the description's top margin is set to 150 pixels in place of the
            // space the hidden title would have taken.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) descView.getLayoutParams();
            marginLayoutParams.topMargin = 150;
            descView.setLayoutParams(marginLayoutParams);
        }

        // -1 leaves whatever gravity the layout gave descView.
        if (messageGravity != -1)
            descView.setGravity(messageGravity);

        if (description != null) {
            descView.setText(description);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setText(null);
            descView.setVisibility(View.GONE);
        }


        // acceptColor is passed as a colour resource id; the -1 sentinel selects the colorWhite
        // resource.
        acceptButton.setTextColor(ContextCompat.getColor(activity, -1 == acceptColor ? R.color.colorWhite : acceptColor));

        // default shares the ATTENTION branch, so every type other than CONFIRMATION hides the
        // deny button.
        switch (type) {
            default:
            case ATTENTION:
                denyButton.setVisibility(View.GONE);
                break;

            case CONFIRMATION:
                denyButton.setVisibility(View.VISIBLE);
                break;
        }

        if (hideDenyButton)
            denyButton.setVisibility(View.GONE);
    }

}
