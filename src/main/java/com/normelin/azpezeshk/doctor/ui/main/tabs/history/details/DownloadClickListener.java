/*
 * Starts the prescription download once the user accepts the download dialog, saving into the
 * activity's download directory and passing the result to a DownloadResultCallback that reads this
 * listener's activity and url.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import download.Downloader;

import storage.FileStorage;

import listeners.DialogCallback;

class DownloadClickListener implements DialogCallback {

    final HistoryDetailsActivity activity;
    final String url;

    DownloadClickListener(HistoryDetailsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The file name is the text after the last slash, e.g. ".../files/a.pdf" gives "a.pdf";
        // with no slash lastIndexOf returns -1 and the whole URL becomes the name.
        int index = url.lastIndexOf('/');
        String name = url.substring(index + 1);
        Downloader.download(url, FileStorage.getDownloadDir(activity), name)
                .build()
                .setOnProgressListener(ignoreResult -> {
                })
                .start(new DownloadResultCallback(this));
    }
}
