/*
 * Turns an investment, its final value and a number of years into the gain or loss, the total
 * return in percent, and that return averaged per year. One watcher is attached to all three
 * fields, so every keystroke in any of them reparses all three and calls calculate, which writes
 * the three results. An empty or unparsable field counts as 0 on its own, so one partial entry
 * does not block the others. The screen has a calculator tab and a description tab, and a menu
 * item shares a fixed text.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class RoiActivity extends AppCompatActivity {

private FirebaseAnalytics mFirebaseAnalytics;
private static String report = "";

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        TabHost host = (TabHost) findViewById(R.id.tabHostRoi);
        // A TabHost found by id needs setup() before tabs are added to it.
        host.setup();

//Tab 1
        TabHost.TabSpec spec = host.newTabSpec("Calculator");
        spec.setContent(R.id.Calculator);
        spec.setIndicator("Calculator");
        host.addTab(spec);

//Tab 2
        spec = host.newTabSpec("Description");
        spec.setContent(R.id.Description);
        spec.setIndicator("Description");
        host.addTab(spec);

        WebView web = (WebView) findViewById(R.id.webView);
        // The Description tab shows an HTML page from the app's assets.
        web.loadUrl("file:///android_asset/roi_description.html");

        final EditText TextInvestment = (EditText) findViewById(R.id.textInvestment);
        final EditText TextFV = (EditText) findViewById(R.id.textFV);
        final EditText TextYears = (EditText) findViewById(R.id.textYears);



        TextInvestment.setKeyListener(SignedDecimalKeyListener.getInstance());
        TextFV.setKeyListener(SignedDecimalKeyListener.getInstance());
        TextYears.setKeyListener(SignedDecimalKeyListener.getInstance());

        TextWatcher watcher = new TextWatcher() {

@Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

@TargetApi(Build.VERSION_CODES.KITKAT)
@Override
public void afterTextChanged(Editable editable) {
        String Investment, FV, Years;
        double Inv = 0, Future = 0, Year = 0;
        Investment = TextInvestment.getText().toString();
        FV = TextFV.getText().toString();
        Years = TextYears.getText().toString();

        if (Objects.equals(Investment, "")) Investment = "0";
        if (Objects.equals(FV, "")) FV = "0";
        if (Objects.equals(Years, "")) Years = "0";
        // Each field has its own try, so a partial entry such as "-" leaves only that value at 0.
        try {
        Inv = Double.parseDouble(Investment);
        } catch (java.lang.NumberFormatException e) {
        }
        try {
        Future = Double.parseDouble(FV);
} catch (java.lang.NumberFormatException e) {
        }
        try {
        Year = Double.parseDouble(Years);
} catch (java.lang.NumberFormatException e) {
        }
        calculate( Inv, Future, Year);
        }
        };
        // Registering one watcher on all three fields keeps the results in step with whichever
        // field changed last.
        TextInvestment.addTextChangedListener(watcher);
        TextFV.addTextChangedListener(watcher);
        TextYears.addTextChangedListener(watcher);
        }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Shows the up arrow, which is handled as android.R.id.home below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case android.R.id.home:
        NavUtils.navigateUpFromSameTask(this);
        return true;

        case R.id.action_settings:
        // The action_settings item opens the share chooser, and the break keeps handled true.
        share();
        break;

default:
        handled = super.onOptionsItemSelected(item);

        }
        return handled;
        }

private void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calcsite.example";
        String shareSub = "www.calcsite.example";

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
        }

/**
 * ROI is the gain over the investment in percent, and the yearly figure divides it by the years
 * without compounding: investment 1000, value 1500 and 2 years give 500, 50 and 25. Double
 * division never throws, so an investment or year count of 0 shows an infinite or NaN result
 * instead.
 */
public void calculate( Double Inv, Double Future, Double Year) {

        TextView ViewGL = (TextView) findViewById(R.id.ViewGL);
        TextView ViewROI = (TextView) findViewById(R.id.ViewROI);
        TextView ViewAROI = (TextView) findViewById(R.id.ViewAROI);

// Calculate the inputs

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        // Locale.ENGLISH fixes '.' as the decimal mark, and with grouping off a value like 12345.5
        // prints without separators.
        df.setGroupingUsed(false);
        double solutionGL = (Future - Inv);
        String sGL = df.format(solutionGL);
        double solutionROI = ((Future - Inv) * 100) / Inv;
        String sROI = df.format(solutionROI);
        double solutionAROI = ((Future - Inv) * 100) / Inv / Year;
        String sAROI = df.format(solutionAROI);
        ViewGL.setText(sGL);
        ViewROI.setText(sROI);
        ViewAROI.setText(sAROI);
}


        }
