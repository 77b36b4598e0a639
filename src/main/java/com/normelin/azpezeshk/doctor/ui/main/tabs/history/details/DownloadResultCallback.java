/*
 * Reports the outcome of a download started by DownloadClickListener through the activity's shared
 * confirmationDialog. Failure shows a warning. Success shows a confirmation whose listener becomes
 * an OpenFileConfirmListener, so accepting it opens the saved file.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import api.ActionType;

import download.DownloadCallback;
import download.DownloadError;

import com.normelin.azpezeshk.doctor.R;

class DownloadResultCallback implements DownloadCallback {

    final DownloadClickListener clickListener;

    DownloadResultCallback(DownloadClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onError(DownloadError error) {
        clickListener.activity.confirmationDialog.setContent(null, clickListener.activity.getString(R.string.dialog_script_download_failure), ActionType.WARNING);
        clickListener.activity.confirmationDialog.show();
    }

    @Override
    public void onDownloadComplete() {
        clickListener.activity.confirmationDialog.setContent(null, clickListener.activity.getString(R.string.dialog_script_download_success), ActionType.CONFIRMATION);
        // The listener is set before show() because this same dialog object was last given the
        // DownloadClickListener; accepting now opens the file instead.
        clickListener.activity.confirmationDialog.setListener(new OpenFileConfirmListener(this));
        clickListener.activity.confirmationDialog.show();
    }
}
