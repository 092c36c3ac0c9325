/*
 * Shows every stored dhikr in a vertical list and opens the add screen from its floating button.
 * When built through newInstance with a name, count, content and Arabic text, it first looks for a
 * dhikr with that name. If one exists, it opens that dhikr's detail screen; otherwise it inserts a
 * new row and opens that row's detail screen. listInit rebuilds the list from the database on each
 * resume and again when the add screen reports an insert through onUpdated. Lifecycle callbacks
 * also switch the ads flag and the bottom bar, and refresh the widgets when the view is destroyed.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.adapter.DhikrAdapter;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.databinding.FragmentDhikrListBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikirsListener.DhikrsListener;
import com.lanronex.qibla.helper.DhikrHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.Calendar;

public class DhikrListFragment extends BaseFragment implements BottomSheetItemClickListener,
        DhikrsListener {
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    Toolbar toolbar;
    private DhikrAdapter dhikrAdapter;
    private RecyclerView.OnItemTouchListener itemTouchListener;
    private final String TAG = " Dhikr List";
    FragmentDhikrListBinding binder;

    /**
     * Set once a dhikr has been inserted from the arguments, so later calls to esmaDhikr on this
     * instance do not insert it again.
     */
    private boolean _mIsArguments = false;

    public DhikrListFragment() {

    }

    /**
     * title goes under esma_title, content under esma_content, arabic under esma_arabic and
     * dhikrCount under esma_count.
     */
    public static DhikrListFragment newInstance(
            String title, int dhikrCount, String content, String arabic) {

        DhikrListFragment mFragment = new DhikrListFragment();
        Bundle args = new Bundle();

        args.putString("esma_title", title);
        args.putString("esma_content", content);
        args.putString("esma_arabic", arabic);
        args.putInt("esma_count", dhikrCount);

        mFragment.setArguments(args);

        return mFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dhikr_list, container, false);
        binder = FragmentDhikrListBinding.bind(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolBar();
        // Default dhikrs are set up before esmaDhikr looks up the argument name in the database.
        DhikrHelper.setDefaultDhikr(getContext());
        esmaDhikr();
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Dhikr List");
        // The add screen gets this fragment as its listener, so onUpdated rebuilds this list after
        // an insert there.
        binder.fab.setOnClickListener((View v) -> {
            MainActivity.addScreen(
                    new DhikrAddFragment().withListener(this),
                    Constants.DHIKR_DEFAULT_LIST,
                    AdTriggerType.INTERSTITIAL_ENABLED
            );
            mGoogleAnalyticsHelper.sendEvent("Dhikr List", "New Dhikr Add PaywallButton", "Click");
        });

        // Only the layout manager is set here; listInit attaches the adapter later, from onResume.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binder.recyclerViewDhikr.setLayoutManager(layoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ads flag is true while started, set to false in onResume and set back to true when
        // the view is destroyed.
        AdsHelper.setIsActive(true);
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("DhikrMainScreen", "DhikrMainScreen");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the database on every resume, so rows changed on other screens
        // show up on return.
        listInit();
        try {
            AdsHelper.setIsActive(false);
        } catch (Exception ex) {

        }

        BottomView.changeView(BottomView.BottomStatus.AUTO);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
        try {
            AdsHelper.setIsActive(true);
        } catch (Exception ex) {

        }
        try {
            WidgetHelper.getInstance(getContext()).dhikrListChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Detaches the old adapter first, then builds a new one from all rows in the database and
     * makes this fragment its pop-up handler.
     */
    private void listInit() {
        if (dhikrAdapter != null) {
            binder.recyclerViewDhikr.setAdapter(null);
        }
        DBHelper dbHelper = new DBHelper(getContext());
        dhikrAdapter = new DhikrAdapter(dbHelper.getAllDhikr());
        dhikrAdapter.setPopUpDialog(this);
        binder.recyclerViewDhikr.setHasFixedSize(true);
        binder.recyclerViewDhikr.setAdapter(dhikrAdapter);
        binder.recyclerViewDhikr.setItemAnimator(new DefaultItemAnimator());

        // Removing the previous listener means only one stays attached across repeated calls. This
        // listener intercepts nothing and ignores every event.
        if (itemTouchListener != null) {
            binder.recyclerViewDhikr.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener =
                new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                };
        binder.recyclerViewDhikr.addOnItemTouchListener(itemTouchListener);

    }


    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar = (Toolbar) binder.getRoot().findViewById(R.id.toolbar));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setTitle(R.string.list_title);
        toolbar.setNavigationOnClickListener((View v) -> {
            MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });
    }


    private void esmaDhikr() {
        // Runs only for an instance with non-empty arguments, and only until an insert has been
        // made from them.
        if (getArguments() != null && !getArguments().isEmpty()) {
            if (!_mIsArguments) {
                DBHelper dbHelper = new DBHelper(getContext());
                // The name is looked up with its digits and dots stripped; hasDhikr gives -1 when
                // there is no match.
                int id = dbHelper.hasDhikr(removeNumber(getArguments().getString("esma_title")));

                if (id != -1) {
                    // On a match this fragment is removed and replaced by a plain list with no
                    // arguments, and the detail screen for the found id is then opened on top of
                    // it.
                    MainActivity.deleteFragment(this);

                    MainActivity.switchScreen(
                            new DhikrListFragment(), "DHIKR",
                            AdTriggerType.INTERSTITIAL_ENABLED
                    );

                    MainActivity.switchScreen(
                            DhikrDetailFragment.newInstance(id),
                            "DHIKR_DETAIL",
                            AdTriggerType.INTERSTITIAL_ENABLED
                    );
                } else {
                    // The stripped name is used as both the title and the reading text. Missing
                    // content or Arabic text becomes an empty string, and the current count starts
                    // at 0.
                    Dhikr dhikr = new Dhikr(
                            removeNumber(getArguments().getString("esma_title")),
                            Calendar.getInstance().getTimeInMillis(),
                            getArguments().getInt("esma_count"),
                            0,
                            removeNumber(getArguments().getString("esma_title")),
                            getArguments().getString("esma_content", ""),
                            getArguments().getString("esma_arabic") != null ?
                                    getArguments().getString("esma_arabic") : ""
                    );

                    // The id returned by the insert is narrowed to an int for the detail screen.
                    long insertedId = dbHelper.insertDhik(dhikr);
                    MainActivity.switchScreen(
                            DhikrDetailFragment.newInstance(
                                    (int) insertedId
                            ),
                            "DHIKR",
                            AdTriggerType.INTERSTITIAL_ENABLED
                    );

                    _mIsArguments = true;
                }
            }

        }
    }


    /**
     * Removes every digit and every dot. For example, "12. Name" becomes " Name", with the leading
     * space kept. A null input gives an empty string.
     */
    private String removeNumber(String text) {
        if (text == null) return "";
        return text.replaceAll("[0-9]", "").replace(".", "");
    }

    @Override
    public void onBottomSheetItemClick(MenuItem item) {
        item.getItemId();
    }

    @Override
    public void onUpdated() {
        listInit();
        dhikrAdapter.notifyItemInserted(0);
    }
}
