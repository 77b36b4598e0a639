/*
 * Feeds financialAdapter from presenter.loadTurnOvers and fills the detail sheet's fields from a
 * tapped row before showing it. onCreateView binds the views and keeps the container's context.
 * onViewCreated makes parentView consume touches, builds the hidden sheet, and wires an endless
 * scroll listener whose load-more calls go to the presenter. onTurnOversLoaded replaces or extends
 * the rows and updates page, and onDestroy releases the bindings and hides the sheet if it is
 * showing.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import api.ActionType;

import app.util.EndlessRecyclerScrollListener;

import java.util.List;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

/**
 * Lists turnovers page by page; a tapped one shows in a slide sheet on slideTurnover, closed by closeButton.
 */
public class FinancialFragment extends BaseTabFragment{

    /**
     * Created in setupList. onTurnOversLoaded sets its loading flag on an empty result, on status
     * -1, or on a first page with fewer than 10 items.
     */
    private EndlessRecyclerScrollListener scrollListener;
    private Unbinder unbinder;
    private Context context;
    /**
     * Page number sent by onResume while it is 1; it starts at 1 and follows the status of each
     * result that is not -1.
     */
    private int page = 1;
    private long lastClickTime = 0;
    /**
     * Built over slideTurnover in setupSlide, which must run before a row tap, the close button or
     * onDestroy uses it.
     */
    private SlideDialog slideSheet;
    /**
     * Set in onAttach only when the host activity implements Callbacks; otherwise it keeps its
     * earlier value.
     */
    private Callbacks listener;

    @BindView(R.id.imageView) AppCompatImageView imageView;
    @BindView(R.id.listView) ShimmerRecyclerView listView;
    @BindView(R.id.parentView) View parentView;
    @BindView(R.id.trackerTitleView) TextView trackerTitleView;
    @BindView(R.id.trackerView) TextView trackerView;
    @BindView(R.id.dateView) TextView dateView;
    @BindView(R.id.proImage) AppCompatImageView proImage;
    @BindView(R.id.proTitleView) TextView proTitleView;
    @BindView(R.id.proDescView) TextView proDescView;
    @BindView(R.id.patientTitleView) TextView patientTitleView;
    @BindView(R.id.patientView) TextView patientView;
    @BindView(R.id.typeChargeView) TextView typeChargeView;
    @BindView(R.id.chargeView) TextView chargeView;
    @BindView(R.id.descTitleView) TextView descTitleView;
    @BindView(R.id.descView) TextView descView;
  @BindView(R.id.closeButton) View closeButton;
    @BindView(R.id.slideTurnover) View slideTurnover;


  @OnClick(R.id.closeButton) public void onClicks(View view){
    // Shares lastClickTime with onItemClick, so a list selection within 700 ms also blocks the
    // close button.
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();

    // Only closeButton is handled, and hide is called only while the sheet is showing.
    switch (view.getId()){
      case R.id.closeButton:
        if (slideSheet.isShowing()){
          slideSheet.hide();
        }
        break;
    }
  }
    public interface Callbacks {

    }
  private void setupList() {
  LinearLayoutManager layoutManager = new LinearLayoutManager(context);
  financialAdapter.setListener(this);
  // Row dates follow the data source and are shown as Gregorian when it reports English.
  financialAdapter.setGregorian(dataSource.isEnglish());
      listView.setLayoutManager(layoutManager);
      listView.setNestedScrollingEnabled(false);
  listView.setAdapter(financialAdapter);
      EndlessRecyclerScrollListener endlessScroll=new EndlessRecyclerScrollListener(context, (LinearLayoutManager) layoutManager) {
          @Override
          public void onLoadMore(int pagen) {
          presenter.loadTurnOvers(ActionType.TURNOVER, pagen);
          }
      };
      scrollListener=endlessScroll;
      listView.addOnScrollListener(endlessScroll);
  }

  private void setupSlide() {
  // One listener object receives both state and offset callbacks
  class SlideListener implements SlideDialog.SlideSheetListeners.SlideStateListener,
      SlideDialog.SlideSheetListeners.SlideOffsetListener {
          @Override
          public void onStateChanged(int newState) {
          }

          @Override
          public void onSlide(float slideOffset) {
          }
  }
  // The sheet starts HIDDEN with a peek height of 80, and draggable is set twice, the second time
  // to false; onItemClick is what shows it.
  slideSheet=new SlideDialogBuilder(slideTurnover)
      .setListener(new SlideListener())
      .setPeekHeight(80)
      .setDraggable(true)
      .setDraggable(false)
      .setState(SlideDialog.State.HIDDEN)
      .build();
  }

  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  public FinancialFragment() {
  }

  public static FinancialFragment newInstance() {
    FinancialFragment fragment = new FinancialFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onItemClick(ActionType action, AdapterView<?> parent, View view, int index, long id) {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
      return;
    }
    lastClickTime = SystemClock.elapsedRealtime();
    // The sheet shows the tapped turnover; its date, time, kind and amount as the row shows them.
    FinancialModel.TurnOver turnOver = financialAdapter.getTurnOver(index);
    // Shows the receipt slug unless it is 0, in which case the invoice slug is shown; for example,
    // receipt 0 and invoice 512 give "512".
    trackerView.setText(String.valueOf(turnOver.getReceiptSlug() != 0 ? turnOver.getReceiptSlug() : turnOver.getInvoiceSlug()));
    // These ids are looked up in the tapped row view, not in the fragment, so the row layout must
    // contain dateView, timeView, statusView and priceView.
    dateView.setText(((TextView) view.findViewById(R.id.dateView)).getText() + " " + ((TextView) view.findViewById(R.id.timeView)).getText());
    typeChargeView.setText(((TextView) view.findViewById(R.id.statusView)).getText());
    chargeView.setText(((TextView) view.findViewById(R.id.priceView)).getText());
    descView.setText(turnOver.getComments());
    slideSheet.show();
  }

  @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
  }

  @Override public void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    if(listView!=null && listView.isShimmerShowing()) listView.hideShimmer();
  }

  @Override public void onConfirmationResult(ActionType action, Object tag) {
    if (!isAdded()) {
       return;
    }
    switch (action) {
    }
  }

  @Override public void showProgress() {
    // The dialog is skipped while the list shimmer is showing, so the first load shows only the
    // shimmer.
    if (listView.isShimmerShowing() || progressDialog.isShowing()) {
      return;
    }
    progressDialog.show();
  }

  @Override @SuppressWarnings("deprecation")
  public void onAttach(Context context) {
    super.onAttach(context);

    // Get the container activity if its exist
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      try {
        // If the host does not implement Callbacks, this cast throws; the stack trace is printed
        // and attaching carries on.
        listener = (Callbacks) activity;
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_financial, container, false);
    unbinder = ButterKnife.bind(this, view);
      // container must be non-null, because its context is read here and setupList later uses it.
      context=container.getContext();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
      // This runs after unbind and needs slideSheet to have been built in onViewCreated.
      if(slideSheet.isShowing()){
      slideSheet.hide();
      }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    parentView.setOnTouchListener((view12, motionEvent) -> {
      return FinancialFragment.consumeTouch(view12, motionEvent);
    });
    // setupSlide runs before setupList, so the sheet exists before any row can be tapped; both
    // rely on the views bound in onCreateView.
    setupSlide();
    setupList();
  }


  @Override public void onResume() {
    super.onResume();
    // The shimmer is shown before the request, so showProgress skips the dialog during this load.
    if (page == 1) {
      listView.showShimmer();
      presenter.loadTurnOvers(ActionType.TURNOVER, page);
    }
  }

  @Override
  public void onTurnOversLoaded(List<FinancialModel.TurnOver> turnOvers, int status) {
      if (!isAdded()) {
        return;
      }
    page=status!=-1? status:page;

    // An empty result or status -1 shows imageView and sets the loading flag without touching the
    // adapter.
    if(turnOvers.size()==0 || status==-1){
      imageView.setVisibility(View.VISIBLE);
      scrollListener.setLoading(true);
    }else {

        if(imageView.getVisibility()==View.VISIBLE) imageView.setVisibility(View.GONE);
        // Status 1 replaces the list, and fewer than 10 items also sets the loading flag. For
        // example, 4 items with status 1 replace the list and set the flag, while 10 items with
        // status 2 are appended.
        if(status==1){
            if (turnOvers.size()<10) {
              scrollListener.setLoading(true);
            }
        financialAdapter.setTurnOvers(turnOvers);
      }else{
        financialAdapter.appendTurnOvers(turnOvers);
      }
    }
  }

}
