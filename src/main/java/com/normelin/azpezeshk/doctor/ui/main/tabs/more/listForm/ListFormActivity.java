/*
 * Hosts one settings area launched with the extras "actionBar", "type" and a JSON "list". onCreate
 * reads them and binds the views, then setupContent either shows a single fragment for the visit
 * price, work calendar, notifications and support types or shows the rows in a DrawerAdapter. Row
 * taps for the financial and profile types replace the container with a detail fragment and
 * retitle the action bar, and the location-service and degrees callbacks open add and edit forms
 * the same way. onBackPressed closes the activity for the single-fragment types and otherwise
 * restores the launch title when the navigator pops a fragment.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AboutMeFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AddLicenseDegreeFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AddLocationServiceFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.CategoryFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.DegreesFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FactorContainerFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FinancialFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FinancialInfoFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.LocationServiceFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.NotificationsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.PermissionsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.PersonalInfoFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.SupportFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.VisitPriceFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.WorkCalendarFragment;

import api.ActionType;
import api.ServiceLocator;

import java.lang.reflect.Type;
import java.util.List;

import listeners.FragmentListener;
import listeners.ItemClickListener;

public class ListFormActivity extends BaseActivity implements ItemClickListener, FragmentListener, LocationServiceFragment.LocationServiceCallback, DegreesFragment.DegreesListener {

    /**
     * Type codes read from the "type" extra; a missing extra reads as 0, which selects
     * TYPE_FINANCIAL. Financial and profile fall into setupContent's list branch, and each other
     * code maps to one fragment.
     */
    public static int TYPE_FINANCIAL = 0;
    public static int TYPE_PROFILE = 1;
    public static int TYPE_VISIT_PRICE = 2;
    public static int TYPE_WORK_CALENDAR = 3;
    public static int TYPE_NOTIFICATIONS_FIRST = 4;
    public static int TYPE_NOTIFICATIONS_SECOND = 5;
    public static int TYPE_SUPPORT = 6;

    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;

    /**
     * Created only in setupContent's list branch; onItemClick reads rows from it, so it stays null
     * for the single-fragment types.
     */
    public DrawerAdapter adapter;
    private long lastClickTime = 0;
    /**
     * type, title and items are filled from the launch extras in onCreate; title is also what
     * onBackPressed puts back after a pop.
     */
    private int type;
    private String title;
    private List<PublicModel> items;

    /**
     * Needs both the bound views and the fields read in onCreate. The two notification types both
     * show NotificationsFragment and differ only in the 0 or 1 argument.
     */
    private void setupContent() {
        actionBarTitleView.setText(title);
        if (type == TYPE_VISIT_PRICE)
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, VisitPriceFragment.newInstance(),
                    VisitPriceFragment.class.getSimpleName(), getSupportFragmentManager());
        else if (type == TYPE_WORK_CALENDAR)
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, WorkCalendarFragment.newInstance(),
                    WorkCalendarFragment.class.getSimpleName(), getSupportFragmentManager());
        else if (type == TYPE_NOTIFICATIONS_FIRST)
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, NotificationsFragment.newInstance(0),
                    NotificationsFragment.class.getSimpleName(), getSupportFragmentManager());
        else if (type == TYPE_NOTIFICATIONS_SECOND)
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, NotificationsFragment.newInstance(1),
                    NotificationsFragment.class.getSimpleName(), getSupportFragmentManager());
        else if (type == TYPE_SUPPORT)
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, SupportFragment.newInstance(),
                    SupportFragment.class.getSimpleName(), getSupportFragmentManager());
        else {
            listView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new DrawerAdapter(this, 0);
            adapter.setListener(this);
            // Rows are listed here with their icons hidden.
            adapter.setHideIcons(true);
            adapter.setItems(items);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onAddClick() {
        // Called for DegreesFragment's add action: it retitles the bar and opens the license form
        // in mode 0 with no object, while onEditLicense uses mode 1 with the license to edit.
        actionBarTitleView.setText(getString(R.string.button_add_license));
        ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, AddLicenseDegreeFragment.newInstance(0, null),
                AddLicenseDegreeFragment.class.getSimpleName(), getSupportFragmentManager());
    }

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {
        // Ignore clicks within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // The row id selects the detail fragment. For example, with TYPE_PROFILE, id 3 opens
        // DegreesFragment; an id outside a branch's cases opens nothing but still retitles the bar
        // below.
        final PublicModel item = adapter.getItem(position);
        if (type == TYPE_FINANCIAL) {
            switch (item.getId()) {
                case 0:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, FinancialInfoFragment.newInstance(),
                            FinancialInfoFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 1:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, FinancialFragment.newInstance(),
                            FinancialFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 2:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, FactorContainerFragment.newInstance(),
                            FactorContainerFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
            }
        } else if (type == TYPE_PROFILE) {
            switch (item.getId()) {
                case 0:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, PersonalInfoFragment.newInstance(),
                            PersonalInfoFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 1:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, PermissionsFragment.newInstance(),
                            PermissionsFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 2:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, LocationServiceFragment.newInstance(),
                            LocationServiceFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 3:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, DegreesFragment.newInstance(),
                            DegreesFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 4:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, AboutMeFragment.newInstance(),
                            AboutMeFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
                case 5:
                    ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, CategoryFragment.newInstance(),
                            CategoryFragment.class.getSimpleName(), getSupportFragmentManager());
                    break;
            }
        }

        // Runs for every accepted tap, so the bar shows the row's title until onBackPressed
        // restores the launch title after a pop.
        actionBarTitleView.setText(item.getTitle());
        actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
    }

    /**
     * Navigation requests from hosted fragments are ignored here.
     */
    @Override
    public void navigate(ActionType action) {

    }

    /**
     * LifeCycle
     */

    @Override
    public void onBackPressed() {
        // These four fragments are the single-fragment types, which have no list to return to, so
        // back closes the activity when one of them fills the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VisitPriceFragment ||
                getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WorkCalendarFragment ||
                (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificationsFragment) ||
                (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SupportFragment)) {
            finish();
            return;
        }
        // Leaving the address form restores the place-of-service title. Otherwise, if the
        // navigator reports a popped fragment, the launch title and background return, and
        // super.onBackPressed runs in every case that does not finish early.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddLocationServiceFragment)
            actionBarTitleView.setText(getString(R.string.drawer_title_medical_place_of_service));
        else if (ServiceLocator.getInstance().getNavigator().popFragment(getSupportFragmentManager())) {
            actionBarTitleView.setText(title);
            actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        }
        super.onBackPressed();
    }

    @OnClick(R.id.backButton)
    void onClicks() {
        // Uses the same 700 ms gate and lastClickTime as onItemClick, so a back tap right after a
        // row tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_form);

        // With no extras, title and items stay null and type stays 0, so setupContent takes the
        // list branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("actionBar");
            type = extras.getInt("type");
            Type listType = new TypeToken<List<PublicModel>>() {
            }.getType();
            // The "list" extra is read as a serialized value and cast to String, then Gson parses
            // it into PublicModel rows, with the TypeToken keeping the generic element type.
            items = new Gson().fromJson(((String) extras.getSerializable("list")), listType);
        }

        // Binding must come before setupContent, which writes to actionBarTitleView and listView.
        ButterKnife.bind(this);

        setupContent();
    }

    /**
     * Only the ActionType overload is used; this one is left empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAddClicked() {
        // Adding and editing an address share AddLocationServiceFragment: mode 0 with null
        // creates, and onEditClicked uses mode 1 with the selected LocationService. onBackPressed
        // recognises this fragment and restores the place-of-service title.
        actionBarTitleView.setText(getString(R.string.button_add_address));
        ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, AddLocationServiceFragment.newInstance(0, null),
                AddLocationServiceFragment.class.getSimpleName(), getSupportFragmentManager());
    }

    @Override
    public void onEditClicked(ProfileModel.LocationService object) {
        actionBarTitleView.setText(getString(R.string.button_edit_address));
        ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, AddLocationServiceFragment.newInstance(1, object),
                AddLocationServiceFragment.class.getSimpleName(), getSupportFragmentManager());
    }

    @Override
    public void onEditLicense(ProfileModel.License object) {
        // Opens the same form as onAddClick, in mode 1 with the license to edit.
        actionBarTitleView.setText(getString(R.string.button_edit_license));
        ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container, AddLicenseDegreeFragment.newInstance(1, object),
                AddLicenseDegreeFragment.class.getSimpleName(), getSupportFragmentManager());
    }
}
