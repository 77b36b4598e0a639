/*
 * Reads the code from dataSource once, when the view is made. It writes the code into codeView and
 * copies that same string when copyButton is tapped.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.invitation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.R;

import app.util.AppUtils;
import ui.reward.BaseRewardFragment;

/**
 * The club's invite tab: shows the doctor's referral code (the account's user id) for colleagues to use,
 * and copies it to the clipboard on request.
 */
@SuppressLint("ClickableViewAccessibility")
public class InvitationFragment extends BaseRewardFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_invitation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches on the root are consumed, so none go on to views behind it.
        view.findViewById(R.id.parentView).setOnTouchListener((v, event) -> true);
        // Read once, so a user id that changes later reaches this screen only when its view is
        // made again.
        String code = dataSource.getUserId();
        ((TextView) view.findViewById(R.id.codeView)).setText(code);
        view.findViewById(R.id.copyButton).setOnClickListener(v -> AppUtils.copyToClipboard(requireContext(), code));
    }
}
