/*
 * Shows one support item (title, description and icon) as a card page, chosen by its position in
 * the shared SupportData.items list. newInstance puts the position in the arguments, onCreate
 * reads it back, and onCreateView inflates the card, binds the views with ButterKnife and fills
 * them. onDestroyView releases those bindings, and the position must be a valid index into the
 * list by the time the view is made.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.pager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.SupportModel;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

@SuppressLint({"ValidFragment", "NonConstantResourceId"})
public class ViewFragment extends Fragment {

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.descView)
    TextView descriptionView;

    @BindView(R.id.imageView)
    AppCompatImageView imageView;

    // The starting empty list is replaced by a reference to SupportData.items in onCreateView.
    List<SupportModel.Item> items = new ArrayList<>();
    private int position;
    private Unbinder unbinder;

    /**
     * The page's position travels in the arguments, so a fragment that is made again keeps it.
     */
    public static ViewFragment newInstance(int position) {
        ViewFragment fragment = new ViewFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the "position" key is missing, getInt returns 0, so the first item is shown.
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.viewpager_card, container, false);
        parentView = view;
        unbinder = ButterKnife.bind(this, view);

        items = SupportData.items;
        // An out-of-range position throws IndexOutOfBoundsException: with three items, position 3
        // fails.
        SupportModel.Item item = items.get(position);

        // fade animation
        TransitionManager.beginDelayedTransition((ViewGroup) parentView);

        // Setting the views after beginDelayedTransition lets the transition capture these
        // changes.
        titleView.setText(item.getTitle());
        descriptionView.setText(item.getDescription());
        AppUtils.loadImage(imageView, item.getIcon(), R.drawable.ic_logo, R.drawable.ic_logo, false);
        return parentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is created in onCreateView, so this relies on that method having run for
        // this view.
        unbinder.unbind();
    }
}
