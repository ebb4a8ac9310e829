/*
 * Recomputes the holding period return every time any of three fields changes, as (income + ending
 * - initial) / initial in percent, and shows a description page from app assets on a second tab.
 * One watcher serves all three fields and rereads all of them on each change, so the order of
 * typing does not matter. Example: initial 100, ending 110 and income 5 give (5 + 10) / 100 * 100
 * = 15.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class HoldingPeriodReturnActivity extends AppCompatActivity {

    private static String report = "ll";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_period_return);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TabHost tabhost = (TabHost) findViewById(R.id.tabHost); // initiate TabHost
        TabHost.TabSpec spec; // Reusable TabSpec for each tab
        // Initiate the TabHost
        tabhost.setup();
        spec = tabhost.newTabSpec("Calculator");
        spec.setContent(R.id.Calculator);
        spec.setIndicator("Calculator");
        tabhost.addTab(spec);
        // Initiate a TabSpec for each tab
        spec = tabhost.newTabSpec("Description");
        spec.setContent(R.id.Description);
        spec.setIndicator("Description");
        tabhost.addTab(spec);
        //Load Description
        WebView wd = (WebView) findViewById(R.id.webView);
        // The description is a local HTML asset loaded into the web view.
        wd.loadUrl("file:///android_asset/hpr_description.html");

        final EditText initialValue = (EditText) findViewById(R.id.initial_value);
        final EditText endingValue = (EditText) findViewById(R.id.ending_value);

        final EditText incomeValue = (EditText) findViewById(R.id.income);

        // Shared by all three fields; the argument s is not used because every field is read
        // again.
        TextWatcher textChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                String i = initialValue.getText().toString();


                if (Objects.equals(i, "")) {
                    // A blank initial value becomes 1 so the division has a nonzero divisor while
                    // the field is empty.
                    i = "1";
                }
                String e = endingValue.getText().toString();

                // A blank ending value, like a blank income below, counts as 0.
                if (Objects.equals(e, "")) {
                    e = "0";
                }
                String in = incomeValue.getText().toString();
                if (Objects.equals(in, "")) {
                    in = "0";
                }

                // All three fields are parsed only after blanks have been replaced, so a blank
                // field never reaches parseDouble. A lone '.' is not a number yet: the result stays
                // as it is until the next keystroke.
                try {
                    Double initVal = Double.parseDouble(i);
                    Double endVal = Double.parseDouble(e);
                    Double incomeVal = Double.parseDouble(in);
                    calculate(initVal, endVal, incomeVal);
                } catch (NumberFormatException nfe) {
                }

            }
        };

        // Registering the same watcher on all three fields means an edit to any one triggers a
        // full recalculation.
        endingValue.addTextChangedListener(textChanged);
        initialValue.addTextChangedListener(textChanged);
        incomeValue.addTextChangedListener(textChanged);

    }

    private void calculate(Double initVal, Double endVal, Double incomeVal) {
        // Income plus price change, over the initial value, scaled to percent: 100 falling to 90
        // with income 20 gives (20 - 10) / 100 * 100 = 10.
        Double hpr = (((incomeVal + (endVal - initVal)) / initVal) * 100);
        TextView Hol = (TextView) findViewById(R.id.holding_period_return);
        // The English-locale format keeps '.' as the decimal point and rounds to at most three
        // decimals; no '%' is appended here.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        String solText = df.format(hpr);
        Hol.setText(solText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);


        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Goes to the parent activity declared for this one in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                // Any other item gets the default handling, and its result is returned.
                returnvalue = super.onOptionsItemSelected(item);
        }
        return returnvalue;
    }
}
