/*
 * Shows messages of one type, taken from the arguments, in a paged list. Page 1 is requested when
 * the view is created, and the endless scroll listener asks for later pages. Replies come through
 * onMessagesLoaded, whose page argument also signals states: -2 hides the list, -1 or an empty
 * list shows the empty image, 1 replaces the items, and higher pages append. The scroll listener
 * is set to loading whenever no further page is expected.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MsgModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import api.ActionType;

import app.util.EndlessRecyclerScrollListener;

@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class NotificationsFragment extends BaseTabFragment {

    private EndlessRecyclerScrollListener scrollListener;
    private int currentPage  = 1;
    private int messageType;
    private Unbinder unbinder;
    private long lastClickTime = 0L;

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.imageView)
    View imageView;

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;

    private static boolean consumeTouch( View view, MotionEvent motionEvent ) {
        return true;
    }

    public NotificationsFragment() {}

    public static NotificationsFragment newInstance( int messageType ) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        // The type is stored under "param1", which onCreate reads back.
        args.putInt( "param1", messageType );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null ) {
            // If the key is missing, getInt returns 0, so messageType falls back to 0.
            messageType = getArguments().getInt( "param1" );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.fragment_notification, container, false );
        unbinder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreateView never ran.
        if ( unbinder != null )
            unbinder.unbind();
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager( activity ) ;
        listView.setLayoutManager( manager );
        notificationsAdapter.setMessageType( messageType );
        // Whether times are shown raw follows dataSource.isEnglish().
        notificationsAdapter.setRawTime( dataSource.isEnglish() );
        listView.setAdapter( notificationsAdapter );

        scrollListener = new EndlessRecyclerScrollListener(activity, manager) {
            @Override
            public void onLoadMore(int page) {
                // The page number is supplied by the scroll listener; messageType stays fixed for
                // this fragment.
                presenter.loadMessages( ActionType.MESSAGES, page, messageType );
            }
        };
        listView.addOnScrollListener( scrollListener );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        parentView.setOnTouchListener( (view1, motionEvent) -> consumeTouch( view1, motionEvent ) );
        setupList();
        listView.showShimmer();
        // Page 1 is requested directly, and the shimmer shows until onMessagesLoaded hides it.
        presenter.loadMessages( ActionType.MESSAGES, 1, messageType );
    }

    @Override
    public void onMessagesLoaded( List<MsgModel> messageList, int page ) {
        // Replies that arrive after the fragment is detached are ignored.
        if ( !isAdded() ) return;
        listView.hideShimmer();
        // The list is shown again on every reply except -2.
        if ( listView.getVisibility() == View.GONE && page != -2 ) {
            listView.setVisibility( View.VISIBLE );
        }

        // -1 keeps the previous page, so after page 3 a -1 reply leaves currentPage at 3. A -2
        // reply does store -2.
        currentPage = page == -1 ? currentPage : page ;
        if ( page == -2 ) {
            listView.setVisibility( View.GONE );
        }

        else if (messageList.size() == 0 || page == -1) {
            imageView.setVisibility( View.VISIBLE );
            // An empty list or a -1 reply shows the empty image and sets the scroll listener to
            // loading.
            scrollListener.setLoading( true );
        }

        else {
            if ( imageView.getVisibility() == View.VISIBLE ) {
                imageView.setVisibility( View.GONE );
            }

            if ( page == 1 ) {
                // A first page with fewer than 10 items also sets the listener to loading. For
                // example, 7 items means no page 2 is expected.
                if ( messageList.size() < 10 )
                    scrollListener.setLoading( true );

                // Page 1 replaces the adapter's items; any later page is appended.
                notificationsAdapter.setItems( messageList );
            }
            else
                notificationsAdapter.appendItems( messageList );

        }
    }
}
