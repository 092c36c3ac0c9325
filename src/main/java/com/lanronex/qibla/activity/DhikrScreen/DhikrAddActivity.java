/*
 * Collects a new dhikr's title, count, reading, meaning and Arabic text, checks them, stores them
 * through DBHelper and opens the detail screen for the stored entry. onCreate sets up the toolbar,
 * the views, the button listener and the locale-based hiding of fields before any click can
 * arrive. A tap on the add button goes to validateControl, which calls saveData only for a count
 * from 1 to 999999. The back key and the toolbar up arrow both go to goBackPage.
 */
package com.lanronex.qibla.activity.DhikrScreen;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

public class DhikrAddActivity extends AppCompatActivity implements View.OnClickListener {

    // Variables
    private String TAG = " Dhikr Add Activity";
    private EditText _dhikrTitle,_dhikrPieces ,_dhikrRead,_dhikrMeaning,_dhikrArabic;
    private Button _dhikrAddButton;
    private DBHelper _dhikrDBHelper;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_add);
        // Built with the application context, so the helper does not hold a reference to this
        // activity.
        _dhikrDBHelper=new DBHelper(getApplicationContext());
        setToolBar();
        initView();
        initListener();
        arabicControl();
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);
        mGoogleAnalyticsHelper.sendPageViewEvent("Zikir Ekle");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                goBackPage();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                goBackPage();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dhikr_add_button:
                 validateControl();
                 break;

            default:
                 break;
        }
    }

    // Private Method
    private void setToolBar()
    {
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
    private void initView()
    {
        _dhikrTitle=Utils.getView(this, R.id.dhikr_name, EditText.class);
        _dhikrPieces=Utils.getView(this, R.id.dhikr_pieces,EditText.class);
        _dhikrRead=Utils.getView(this, R.id.dhikr_read, EditText.class);
        _dhikrMeaning=Utils.getView(this, R.id.dhikr_meaning, EditText.class);
        _dhikrArabic=Utils.getView(this, R.id.dhikr_arabic, EditText.class);
        _dhikrAddButton=Utils.getView(this, R.id.dhikr_add_button, Button.class);
    }
    private void initListener()
    {
        _dhikrAddButton.setOnClickListener(this);
    }
    private void validateControl()
    {
        // The && short-circuits, so when the title is empty the pieces field is not checked and
        // only the title shows an error.
        if(validateEmptyControl(_dhikrTitle,R.string.no_empty)&&validateEmptyControl(_dhikrPieces,R.string.no_empty))
        {
         long counterNumber;
         try
         {
             // Any text Long cannot parse, such as "abc" or an overlong digit string, drops to 0.
             // That value fails the range check below and shows the same message as an
             // out-of-range count.
             counterNumber=Long.parseLong(_dhikrPieces.getText().toString());
         }
         catch (NumberFormatException e)
         {
             counterNumber=0L;
         }
         // The 999999 ceiling also keeps the later Integer.parseInt in saveData within int range.
         // For example, "-5" parses to -5 and is rejected, while "33" passes.
         if(counterNumber<=999999 && counterNumber>=1)
         {
             saveData();
         }
         else
         {
           Utils.messageBox(
                   getApplicationContext(),
                   getString(R.string.dhikr_max_counter),
                   Toast.LENGTH_SHORT);
         }
        }
    }
    private void saveData()
    {
        // The int returned by insertDhik becomes the DHIKR_ID extra for the detail screen. The
        // created time is the current epoch milliseconds.
        int savedDhikr=_dhikrDBHelper.insertDhik(new Dhikr(String.valueOf(_dhikrTitle.getText()),
                Calendar.getInstance().getTimeInMillis(),
                Integer.parseInt(_dhikrPieces.getText().toString()),
                0,
                String.valueOf(_dhikrRead.getText()),
                String.valueOf(_dhikrMeaning.getText()),String.valueOf(_dhikrArabic.getText())));
        // The detail screen starts before the analytics events are sent. The events read the field
        // texts again; they still hold the values that were just saved.
        startActivity( new Intent(this, DhikrDetailActivity.class)
                .putExtra(Constants.DHIKR_ID,savedDhikr));
        mGoogleAnalyticsHelper.sendEvent("Zikir Ekle","Zikir Adı",String.valueOf(_dhikrTitle.getText()));
        mGoogleAnalyticsHelper.sendEvent("Zikir Ekle","Zikir Adet",String.valueOf(_dhikrPieces.getText()));
        mGoogleAnalyticsHelper.sendEvent("Zikir Ekle","Zikir Okunuşu",String.valueOf(_dhikrRead.getText()));
        mGoogleAnalyticsHelper.sendEvent("Zikir Ekle","Zikir Anlamı",String.valueOf(_dhikrMeaning.getText()));
        mGoogleAnalyticsHelper.sendEvent("Zikir Ekle","Zikir Arapçası",String.valueOf(_dhikrArabic.getText()));
    }
    private boolean validateEmptyControl(EditText view,int errorMessage)
    {
        boolean status=true;
        // Trimming makes a field that holds only spaces count as empty.
        String controlView=view.getText().toString().trim();
        if(controlView.isEmpty())
        {
            view.setError(getString(errorMessage));
            status=false;
        }
        return status;
    }
    private void goBackPage()
    {
        // CLEAR_TOP brings back an existing list screen and removes the activities above it, this
        // one included. Without that flag, the back press would start a fresh list screen on top
        // of this one.
        startActivity(new Intent(this,DhikrListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    private void arabicControl()
    {
        // getISO3Language gives a three-letter code, and only "ara" hides the meaning and Arabic
        // fields. saveData still reads those hidden fields and stores whatever text they hold.
        switch (Locale.getDefault().getISO3Language())
        {
            case "ara":
                 _dhikrMeaning.setVisibility(View.GONE);
                 _dhikrArabic.setVisibility(View.GONE);
                 break;

            default:
                 break;
        }
    }
}
