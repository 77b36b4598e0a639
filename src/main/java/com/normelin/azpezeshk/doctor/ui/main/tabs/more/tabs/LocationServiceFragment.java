/*
 * Lists location services with a shimmer placeholder, reloading on every onResume and filling the
 * adapter from the presenter's reply in onConfirmationResult. Row clicks reach onItemClick through
 * the adapter callback set in setupView. A delete click asks for confirmation before the presenter
 * deletes by slug, and the delete reply removes the row at the index it carries. Edit and add
 * requests go to the hosting activity through LocationServiceCallback, which onAttach takes from
 * the activity. showProgress and hideProgress keep the shimmer and the progress dialog from both
 * showing.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import listeners.DialogCallback;

import api.ActionType;

public class LocationServiceFragment extends BaseTabFragment {

    private int page = 1;
    private Context context;
    private Unbinder unbinder;
    private long lastClickTime = 0L;

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.acceptButton)
    View acceptButton;

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;

    private void setupView() {
        acceptButton.setVisibility( View.VISIBLE );
        // Registering this fragment as the adapter callback is what routes row button clicks into
        // onItemClick.
        locationServiceAdapter.setCallback( this );
        // Nested scrolling is turned off for the list.
        listView.setNestedScrollingEnabled( false );
    }

    private static boolean consumeTouch( View view, MotionEvent motionEvent ) {
        return true;
    }

    public LocationServiceFragment() {}

    public static LocationServiceFragment newInstance() {
        LocationServiceFragment fragment = new LocationServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this fragment fetches the list again. The
        // shimmer shows until hideProgress runs.
        super.onResume();
        listView.showShimmer();
        presenter.loadLocationServices( ActionType.GET_LOCATION_SERVICE );
    }

    @Override
    public void onItemClick( ActionType action , AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up before the branch. The id of the clicked child view decides
        // whether the row is deleted or edited.
        ProfileModel.LocationService locationService = locationServiceAdapter.getItem( position );
        int viewId = view.getId();
        if ( viewId == R.id.deleteButton ) {
            confirmationDialog.setContent( null, getString( R.string.dialog_title_delete_item ), ActionType.CONFIRMATION );
            confirmationDialog.setPositiveText( getString( R.string.button_title_yes ) );
            confirmationDialog.setGravity( Gravity.CENTER );
            confirmationDialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() {}
                @Override
                public void onConfirm() {
                    // The slug and position are captured at click time. The delete reply's data is
                    // then used in onConfirmationResult as the index to remove.
                    presenter.deleteLocationService( ActionType.DELETE_LOCATION_SERVICE, locationService.getSlug(), position );
                }
            });
            confirmationDialog.show();
        }
        else if ( viewId == R.id.editButton ) {
            // If the activity does not implement LocationServiceCallback, onAttach leaves this
            // listener unset.
            locationServiceListener.onEditClicked( locationService );
        }
    }

    /**
     * This overload does nothing; row clicks use the ActionType overload above.
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {}

    @Override
    public void onConfirmationResult( ActionType action, Object data ) {
        // A delete reply carries an Integer index. Any other action is taken as the full list,
        // which replaces the adapter items and reattaches the adapter.
        if ( action == ActionType.DELETE_LOCATION_SERVICE ) {
            locationServiceAdapter.removeItem( (Integer) data );
        }
        else {
            locationServiceAdapter.setItems( (List<ProfileModel.LocationService>) data );
            listView.setAdapter( locationServiceAdapter );
        }
    }

    @Override
    public void showProgress() {
        // Does nothing when the shimmer already shows loading, as it does after onResume, or when
        // the dialog is already up.
        if ( listView.isShimmerShowing() || progressDialog.isShowing() ) return;
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Each indicator is checked and hidden on its own, and the shimmer step is skipped when
        // listView is not bound.
        if ( progressDialog != null ) {
            if ( progressDialog.isShowing() )
                progressDialog.dismiss();
        }
        if ( listView == null ) return;
        if ( listView.isShimmerShowing() )
            listView.hideShimmer();
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        // Only an Activity context is checked. A failed cast is printed and leaves the listener as
        // it was.
        if ( context instanceof Activity){
           Activity activity = (Activity) context;
            try {
                locationServiceListener = (LocationServiceCallback) activity;
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        // Same 700 ms tap filter as the other tabs; the time is recorded only for accepted taps.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();
        locationServiceListener.onAddClicked();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null ) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_info, container, false);
        unbinder = ButterKnife.bind( this, view );
        context = container.getContext();
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // parentView consumes every touch, so touches on the background are handled there and not
        // passed on.
        parentView.setOnTouchListener( (view1, motionEvent) -> consumeTouch( view1, motionEvent ) );
        // setupView uses the bound views, so it must run after ButterKnife.bind in onCreateView.
        setupView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Implemented by the hosting activity, which receives edit and add requests from this list.
     */
    public interface LocationServiceCallback {
        void onEditClicked( ProfileModel.LocationService locationService );
        void onAddClicked();
    }
}
