/*
 * Wires HistoryDetailsActivity to its layout. The constructor looks up each required view under
 * source by id and stores it in the activity's fields. It also attaches a debounced click listener
 * to twelve controls, and every one of them forwards to the activity's single onClicks method. The
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind must be called at most once: it nulls the activity's view fields and then
 * clears every listener.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is also how a
     * second unbind call is detected.
     */
    private HistoryDetailsActivity target;
    /**
     * Each of these twelve fields keeps a clickable view only so unbind can remove its listener.
     * backButtonHeaderView is the one whose view is not also stored on the activity.
     */
    private View downloadButtonView;
    private View attachButtonView;
    private View medicineButtonView;
    private View detailButtonView;
    private View recallButtonView;
    private View signButtonView;
    private View chartButtonView;
    private View profileButtonView;
    private View chatButtonView;
    private View rejectButtonView;
    private View deleteButtonHeaderView;
    private View backButtonHeaderView;

    /**
     * Must run on the UI thread. If any id listed here is missing from source, the Utils lookup
     * throws an exception naming the described field, so the layout has to contain every one of
     * them. A view of the wrong class fails the same way in castView or findRequiredViewAsType.
     */
    @UiThread
    public HistoryDetailsActivity_ViewBinding(final HistoryDetailsActivity target, View source) {
        this.target = target;

        // Holds each clickable view between its lookup, its cast onto the activity field, and its
        // listener setup.
        View view;
        // header and parentView are stored as plain View, so no cast is done and a view of any
        // type with these ids is accepted; parentView comes from the fragment_container id.
        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        target.parentView = Utils.findRequiredView(source, R.id.fragment_container, "field 'parentView'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
        target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
        target.patientView = Utils.findRequiredViewAsType(source, R.id.patientView, "field 'patientView'", TextView.class);
        target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", TextView.class);
        // For a clickable control, the view is found once, cast for the activity field, remembered
        // locally for unbind, and then given a listener. The description names both the field and
        // the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.signButton, "field 'signButton' and method 'onClicks'");
        target.signButton = Utils.castView(view, R.id.signButton, "field 'signButton'", TextView.class);
        signButtonView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after an accepted one, so
        // a double tap does not run onClicks twice. The activity receives only the View, and that
        // is its only way to tell which control fired, since all of them call the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        // completeButton is bound but gets no listener here, so its clicks are not routed to
        // onClicks.
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'onClicks'");
        target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", TextView.class);
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.attachButton, "field 'attachButton' and method 'onClicks'");
        // attachButton and the five buttons after it are cast to CardView, unlike signButton and
        // downloadButton, which are TextView; a change of their type in the layout has to match
        // these casts.
        target.attachButton = Utils.castView(view, R.id.attachButton, "field 'attachButton'", CardView.class);
        attachButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profileButton, "field 'profileButton' and method 'onClicks'");
        target.profileButton = Utils.castView(view, R.id.profileButton, "field 'profileButton'", CardView.class);
        profileButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.detailButton, "field 'detailButton' and method 'onClicks'");
        target.detailButton = Utils.castView(view, R.id.detailButton, "field 'detailButton'", CardView.class);
        detailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'onClicks'");
        target.chatButton = Utils.castView(view, R.id.chatButton, "field 'chatButton'", CardView.class);
        chatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chartButton, "field 'chartButton' and method 'onClicks'");
        target.chartButton = Utils.castView(view, R.id.chartButton, "field 'chartButton'", CardView.class);
        chartButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.medicineButton, "field 'medicineButton' and method 'onClicks'");
        target.medicineButton = Utils.castView(view, R.id.medicineButton, "field 'medicineButton'", CardView.class);
        medicineButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        // The icon and text views for the six card buttons, and badgeView, are bound as fields
        // only, with no listeners.
        target.attachIcon = Utils.findRequiredViewAsType(source, R.id.attachIcon, "field 'attachIcon'", AppCompatImageView.class);
        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.profileIcon, "field 'profileIcon'", AppCompatImageView.class);
        target.detailIcon = Utils.findRequiredViewAsType(source, R.id.detailIcon, "field 'detailIcon'", AppCompatImageView.class);
        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chatIcon, "field 'chatIcon'", AppCompatImageView.class);
        target.chartIcon = Utils.findRequiredViewAsType(source, R.id.chartIcon, "field 'chartIcon'", AppCompatImageView.class);
        target.medicineIcon = Utils.findRequiredViewAsType(source, R.id.medicineIcon, "field 'medicineIcon'", AppCompatImageView.class);
        target.attachText = Utils.findRequiredViewAsType(source, R.id.attachText, "field 'attachText'", TextView.class);
        target.profileText = Utils.findRequiredViewAsType(source, R.id.profileText, "field 'profileText'", TextView.class);
        target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
        target.chatText = Utils.findRequiredViewAsType(source, R.id.chatText, "field 'chatText'", TextView.class);
        target.chartText = Utils.findRequiredViewAsType(source, R.id.chartText, "field 'chartText'", TextView.class);
        target.medicineText = Utils.findRequiredViewAsType(source, R.id.medicineText, "field 'medicineText'", TextView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.badgeView, "field 'badgeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.deleteButtonHeader, "field 'deleteButtonHeader' and method 'onClicks'");
        // deleteButtonHeader, recallButton and rejectButton are stored as plain View, so no
        // castView type check applies to them.
        target.deleteButtonHeader = view;
        deleteButtonHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recallButton, "field 'recallButton' and method 'onClicks'");
        target.recallButton = view;
        recallButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rejectButton, "field 'rejectButton' and method 'onClicks'");
        target.rejectButton = view;
        rejectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });

        // backButtonHeader is not stored on the activity at all. Only its listener is attached,
        // and the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.backButtonHeader, "method 'onClicks'");
        backButtonHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of unbind still clear
        // the activity's fields.
        HistoryDetailsActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // failing later on the nulled listener views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets it drop its view references after teardown; activity
        // code that touches these fields after unbind will see null.
        target.header = null;
        target.parentView = null;
        target.listView = null;
        target.trackerView = null;
        target.timeView = null;
        target.dateView = null;
        target.patientView = null;
        target.amountView = null;
        target.signButton = null;
        target.completeButton = null;
        target.downloadButton = null;
        target.attachButton = null;
        target.profileButton = null;
        target.detailButton = null;
        target.chatButton = null;
        target.chartButton = null;
        target.medicineButton = null;
        target.attachIcon = null;
        target.profileIcon = null;
        target.detailIcon = null;
        target.chatIcon = null;
        target.chartIcon = null;
        target.medicineIcon = null;
        target.attachText = null;
        target.profileText = null;
        target.detailText = null;
        target.chatText = null;
        target.chartText = null;
        target.medicineText = null;
        target.badgeView = null;
        target.deleteButtonHeader = null;
        target.recallButton = null;
        target.rejectButton = null;

        // Removing each listener detaches the anonymous listener, which holds the activity, from
        // its view; the local field is then cleared as well.
        signButtonView.setOnClickListener(null);
        signButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        attachButtonView.setOnClickListener(null);
        attachButtonView = null;
        profileButtonView.setOnClickListener(null);
        profileButtonView = null;
        detailButtonView.setOnClickListener(null);
        detailButtonView = null;
        chatButtonView.setOnClickListener(null);
        chatButtonView = null;
        chartButtonView.setOnClickListener(null);
        chartButtonView = null;
        medicineButtonView.setOnClickListener(null);
        medicineButtonView = null;
        deleteButtonHeaderView.setOnClickListener(null);
        deleteButtonHeaderView = null;
        recallButtonView.setOnClickListener(null);
        recallButtonView = null;
        rejectButtonView.setOnClickListener(null);
        rejectButtonView = null;


        // The back header button only ever received a listener, so removing it is all unbind has
        // to undo for that view.
        backButtonHeaderView.setOnClickListener(null);
        backButtonHeaderView = null;
    }
}
