/*
 * Injects the three collaborators of ChatActivity (the progress dialog, the confirmation dialog
 * and the chat presenter) by writing straight into its fields, so those fields must be visible
 * within this package.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import app.chat.ChatPresenter;

/**
 * Sets the dependencies of {@link ChatActivity}.
 */
public final class ChatComponent {

    /**
     * Each setter only assigns, with no null check, so a null argument leaves the activity field
     * null.
     */
    public static void setProgressDialog(ChatActivity chatActivity, ProgressDialogC progressDialog) {
        chatActivity.progressDialog = progressDialog;
    }

    public static void setConfirmationDialog(ChatActivity chatActivity, ConfirmationDialog confirmationDialog) {
        chatActivity.confirmationDialog = confirmationDialog;
    }

    public static void setChatPresenter(ChatActivity chatActivity, ChatPresenter chatPresenter) {
        chatActivity.chatPresenter = chatPresenter;
    }
}
