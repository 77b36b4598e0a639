/*
 * Opens the downloaded file when the success dialog is accepted. It reaches the presenter through
 * the DownloadResultCallback and DownloadClickListener chain, has it copy the file for the url
 * into the cache, and starts an ACTION_VIEW intent with the returned Uri and a MIME type taken
 * from its last path segment.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.normelin.azpezeshk.doctor.R;

import listeners.DialogCallback;

class OpenFileConfirmListener implements DialogCallback {

    final DownloadResultCallback resultCallback;

    OpenFileConfirmListener(DownloadResultCallback resultCallback){
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

        Pair<Boolean, Uri> info = resultCallback.clickListener.activity.presenter.copyFileToCache(resultCallback.clickListener.url);

        // When copyFileToCache reports false, nothing is opened and no message is shown.
        if (!info.first) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the Uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    info.second,
                    resultCallback.clickListener.activity.presenter.getMimeType(info.second.getLastPathSegment())
            );
            resultCallback.clickListener.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            resultCallback.clickListener.activity.showToast(resultCallback.clickListener.activity.getString(R.string.text_file_not_found));
        }
    }
}
