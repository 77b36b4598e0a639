/*
 * Shows one intro page. newInstance stores the page index in the arguments and onCreate reads it
 * back. onCreateView then inflates the page, fills its title, description and image from the
 * shared IntroRepository.introPages list, and reports the index to the host activity. The host
 * must implement PageChangeListener, which onAttach checks, because onCreateView calls it
 * unconditionally. Views are bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package com.normelin.azpezeshk.doctor.ui.login.intro.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.normelin.azpezeshk.doctor.models.internal.IntroModel;

import intro.IntroRepository;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "NonConstantResourceId"})
public class ViewFragment extends Fragment {

    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.descView)
    TextView descriptionView;

    @BindView(R.id.imageView)
    AppCompatImageView imageView;

    @BindView(R.id.parentView)
    View parentView;

    List<IntroModel> introPages = new ArrayList<IntroModel>();
    private int position;
    private ViewFragment.PageChangeListener listener;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        try {
            // The listener is taken from the hosting activity, not from the context argument. A
            // host that does not implement PageChangeListener fails here with a ClassCastException
            // that carries the host's name.
            listener = (ViewFragment.PageChangeListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        super.onAttach(context);
    }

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
        // With no arguments, position keeps its default of 0 and the first page is shown.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.viewpager_fragment, container, false);
        unbinder = ButterKnife.bind(this, parentView);

        // The field is replaced by the shared list each time the view is made, and position must
        // be a valid index into that list.
        introPages = IntroRepository.introPages;

        IntroModel introModel = introPages.get(position);

        // Started before the setters, so the layout animates the new text and image into place.
        TransitionManager.beginDelayedTransition((ViewGroup) parentView);
        titleView.setText(introModel.getTitle());
        descriptionView.setText(introModel.getDesc());
        imageView.setImageResource(introModel.getDrawable());

        // Fires each time this page's view is created, not when the user settles on the page.
        listener.onPageSelected(position);

        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface PageChangeListener {
        public void onPageSelected(int currentPage);
    }

}
