/*
 * A button whose label and enabled state follow a LoadingStatus: setLoadingStatus swaps in the
 * text stored for that status and enables or disables clicks. The texts are held in fields, so the
 * normal text must be changed through setNormalText for a later return to NORMAL to show it.
 */
package com.normelin.azpezeshk.doctor.components.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with a loading state: NORMAL shows its text and takes clicks, START shows the loading text
 * and is disabled, ERROR and COMPLETE show their texts and take clicks again.
 */
public class ProcessButton extends AppCompatButton {

    public enum LoadingStatus {NORMAL, START, ERROR, COMPLETE}

    private LoadingStatus loadingStatus = LoadingStatus.NORMAL;
    private CharSequence normalText;
    private CharSequence loadingText = "…";
    private CharSequence errorText;
    private CharSequence completeText;

    public ProcessButton(Context context) {
        this(context, null);
    }

    public ProcessButton(Context context, AttributeSet attrs) {
        // Defaulting to the button style attribute keeps the theme's button look when the view is
        // inflated.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public ProcessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captures the text set in the layout as the NORMAL label; a later plain setText does not
        // change it.
        normalText = getText();
    }

    public LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(LoadingStatus status) {
        loadingStatus = status;
        switch (status) {
            case START:
                setText(loadingText);
                // Disabling the button while loading stops repeated taps from starting the same
                // action again.
                setEnabled(false);
                break;
            case ERROR:
                // Without an error text, the button shows its normal label again.
                setText(errorText != null ? errorText : normalText);
                setEnabled(true);
                break;
            case COMPLETE:
                setText(completeText != null ? completeText : normalText);
                setEnabled(true);
                break;
            default:
                setText(normalText);
                setEnabled(true);
                break;
        }
    }

    public void setNormalText(CharSequence text) {
        normalText = text;
        // In other states the new text is only stored, and it appears on the next return to
        // NORMAL.
        if (loadingStatus == LoadingStatus.NORMAL) setText(text);
    }

    public CharSequence getNormalText() {
        return normalText;
    }

    public void setLoadingText(CharSequence text) {
        // Like the error and complete setters, this does not change the visible text; it applies
        // on the next setLoadingStatus call.
        loadingText = text;
    }

    public void setErrorText(CharSequence text) {
        errorText = text;
    }

    public void setCompleteText(CharSequence text) {
        completeText = text;
    }
}
