/*
 * A ProcessButton with no added behaviour; each constructor passes its arguments straight through,
 * so the loading states, texts and enabling all work as in ProcessButton.
 */
package com.normelin.azpezeshk.doctor.components.loadingButton.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;

/**
 * The ProcessButton the screens put in their layouts.
 */
public class LoadingButton extends ProcessButton {

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
