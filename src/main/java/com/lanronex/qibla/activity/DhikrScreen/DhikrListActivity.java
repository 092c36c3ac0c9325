/*
 * Shows the user's saved dhikr entries in a vertical list read from the database, and opens a
 * detail screen for a chosen entry. The list is rebuilt on every resume, so entries added on
 * DhikrAddActivity appear when the user comes back. On a fresh creation with a non-empty extras
 * bundle, the screen looks up the esma title from those extras. It inserts a new dhikr when no
 * match exists, then opens DhikrDetailActivity with the found or new id. A public static reference
 * to the live instance lets other code call openDhikrDetail. The ad view is resumed, paused and
 * destroyed along with the activity.
 */
package com.lanronex.qibla.activity.DhikrScreen;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.BaseActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.adapter.DhikrAdapter;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.helper.DhikrHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.view.QiblaAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DhikrListActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it can be null; callers must check it before
     * use.
     */
    public static DhikrListActivity dhikrListActivity;
    private RecyclerView _recyclerView;
    private DhikrAdapter _adapterItems;
    private RecyclerView.OnItemTouchListener _itemTouchListener;
    private List<Dhikr> _dhikrs = new ArrayList<Dhikr>();
    private QiblaAdView _qiblaAdView;
    private String TAG = " Dhikr List";
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_list);
        // Each new instance overwrites this, so it holds the most recently created list
        // screen until that screen is destroyed.
        dhikrListActivity = this;
        setToolBar();
        initView();
        DhikrHelper.setDefaultDhikr(getApplicationContext());
        // Only on a fresh start. After recreation, such as rotation, the bundle is non-null, so
        // the esma extras are not handled again. Handling them again would open the detail screen
        // a second time.
        if (savedInstanceState == null) {
            esmaDhikr();
        }
        /*Google Analytics page logger*/
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);
        mGoogleAnalyticsHelper.sendPageViewEvent("Zikir Listesi");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the list is read from the database again each
        // time the user returns to this screen.
        listInit();
        if (_qiblaAdView != null) {
            _qiblaAdView.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (_qiblaAdView != null) {
            _qiblaAdView.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_qiblaAdView != null) {
            _qiblaAdView.destroy();
        }
        // Cleared only while it still points here. If a newer instance was created before this one
        // is destroyed, the field belongs to that instance and must be kept.
        if (dhikrListActivity == this) {
            dhikrListActivity = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {

            // Consuming the back key and returning true stops the default handling; goBackPage
            // finishes the screen instead.
            case KeyEvent.KEYCODE_BACK:
                goBackPage();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                goBackPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initView() {

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               /*Open add new dhikr activity page*/
                startActivity(new Intent(DhikrListActivity.this, DhikrAddActivity.class));
                 /*Google Analytics Event logger*/
                mGoogleAnalyticsHelper.sendEvent("Zikir Listesi","Yeni Zikir Ekle Button","Tıklama");
            }
        });

        /*Define Recycler View*/
        _recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDhikr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _recyclerView.setLayoutManager(layoutManager);

        /*Ad view*/
        _qiblaAdView = (QiblaAdView) findViewById(R.id.facebookRelative);

    }

    /**
     * Reads all dhikrs with a new DBHelper and replaces the adapter. Each call also replaces the
     * item touch listener.
     */
    private void listInit() {

        if (_adapterItems != null) {
            _recyclerView.setAdapter(null);
        }

        DBHelper dbHelper = new DBHelper(getApplicationContext());
        _adapterItems = new DhikrAdapter(dbHelper.getAllDhikr());
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to items need not trigger a full re-layout of the view.
        _recyclerView.setHasFixedSize(true);
        _recyclerView.setAdapter(_adapterItems);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Removing the previous listener first keeps exactly one listener attached; without this,
        // each onResume would stack one more.
        if (_itemTouchListener != null) {
            _recyclerView.removeOnItemTouchListener(_itemTouchListener);
        }
        _itemTouchListener = new RecyclerView.OnItemTouchListener() {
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
        _recyclerView.addOnItemTouchListener(_itemTouchListener);

    }

    private void setToolBar() {

        /*Set tool bar custom configuration*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.list_title);
        setSupportActionBar(toolbar);

        /*Show Back button*/
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /*Show tool bar title*/
        getSupportActionBar().setDisplayShowTitleEnabled(true);

    }

    /**
     * Passes only the id under Constants.DHIKR_ID, so DhikrDetailActivity must load the entry
     * itself by that id.
     */
    public void openDhikrDetail(Dhikr dhikr) {

        /*Open detail activity page with selected dhikr id*/
        ArrayList<Dhikr> dhikrs = new ArrayList<Dhikr>();
        dhikrs.add(dhikr);

        Intent gotoDetail = new Intent(this, DhikrDetailActivity.class);
        gotoDetail.putExtra(Constants.DHIKR_ID, dhikr.dhikrId);
        startActivity(gotoDetail);

    }

    private void esmaDhikr() {
        // Any non-empty extras bundle is treated as an esma request. If a key is absent, getString
        // returns null and getInt returns 0.
        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            //Open the esma dhikr, saving it first if it does not exist yet
            DBHelper _dhikrDBHelper = new DBHelper(getApplicationContext());
            // hasDhikr yields -1 when no stored dhikr matches the title; otherwise it yields the
            // id of the existing entry.
            int existingDhikrId = _dhikrDBHelper.hasDhikr(getIntent().getExtras().getString("esma_title"));
            if (existingDhikrId != -1) {
                startActivity(new Intent(DhikrListActivity.this, DhikrDetailActivity.class).putExtra(Constants.DHIKR_ID, existingDhikrId));
            } else {
                // The id returned by insertDhik is used directly as the detail screen's id. The
                // stripped title fills both text fields, and the count comes from esma_count.
                // Missing content and Arabic text become "".
                int savedDhikr = _dhikrDBHelper.insertDhik(new Dhikr(
                        removeNumber(getIntent().getExtras().getString("esma_title")), Calendar.getInstance().getTimeInMillis(),
                        getIntent().getExtras().getInt("esma_count"), 0,
                        removeNumber(getIntent().getExtras().getString("esma_title")),
                        String.valueOf(getIntent().getExtras().getString("esma_content", "")),
                        getIntent().getExtras().getString("esma_arabic") != null ? getIntent().getExtras().getString("esma_arabic") : ""
                ));
                startActivity(new Intent(DhikrListActivity.this, DhikrDetailActivity.class).putExtra(Constants.DHIKR_ID,savedDhikr));
            }
        }
    }

    private String removeNumber(String data) {
        if (data == null) return "";
        // Strips every digit, then every dot, but does not trim. For example, "3. Name" becomes ".
        // Name" and then " Name", with the leading space kept.
        return data.replaceAll("[0-9]", "").replace(".", "");
    }

    /**
     * Shared by the back key and the toolbar up button, so both leave the screen the same way.
     */
    private void goBackPage() {
        finish();
    }

}
