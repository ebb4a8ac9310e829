/*
 * Prices a stock under nonconstant dividend growth: each year has its own dividend growth rate and
 * required return, and after the last year growth is taken as constant. Typing a period makes
 * addEdit append year rows with a required-return and a growth field. The calculate button passes
 * the period and starting dividend to getDatasFromEdits, which finds those fields again by the ids
 * addEdit gave them. That method grows the dividend year by year, discounts it by the running
 * product of required returns, and ends with a constant-growth terminal value. The options menu
 * offers Up navigation and a plain-text share.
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
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

public class NonConstantActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_constant);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The analytics instance is obtained once here and held in the field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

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
        // Local HTML asset shown on the Description tab.
        wd.loadUrl("file:///android_asset/NonconstantGrowth.html");

        final EditText period = (EditText) findViewById(R.id.edit_period);
        final EditText dividend = (EditText) findViewById(R.id.edit_dividend);

        TextWatcher textChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int add) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {

                TableLayout table = (TableLayout) findViewById(R.id.table_lay);
                String sPeriod = period.getText().toString();


                if (Objects.equals(sPeriod, "")) {
                    sPeriod = "0";
                    // Removes all children but the last one; addEdit likewise counts from count -
                    // 1, treating one child as not being a year row.
                    table.removeViews(0, table.getChildCount() - 1);

                }

                // A blank period counts as 0, so addEdit then adds nothing.
                Double Period = Double.parseDouble(sPeriod);

                // Rows only grow; a smaller period keeps the existing rows until the field is
                // emptied.
                addEdit(Period);

            }
        };
        period.addTextChangedListener(textChanged);
        Button calculateNC = (Button) findViewById(R.id.calculateNC);
        calculateNC.setOnClickListener(new Button.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {

                String sPeriod = period.getText().toString();


                if (Objects.equals(sPeriod, "")) {
                    sPeriod = "0";

                }
                // The same period the watcher used, so getDatasFromEdits reads the first period
                // rows that addEdit created.
                Double Period = Double.parseDouble(sPeriod);
                String sDividend = dividend.getText().toString();
                if (Objects.equals(sDividend, "")) {
                    sDividend = "0";
                }
                // A dividend that fails to parse, such as a lone ".", counts as 0 like a blank.
                Double Dividend = 0.0;
                try {
                    Dividend = Double.parseDouble(sDividend);
                } catch (NumberFormatException e) {
                }

                // Only the period and starting dividend are passed; the yearly rates are read from
                // the table inside.
                getDatasFromEdits(Period, Dividend);


            }
        });


    }

    /**
     * Appends year rows until the table holds iperiod of them. The growth field gets id (i + 1) *
     * 10 + 5 and the required-return field gets (i + 1) * 10, and getDatasFromEdits relies on both.
     * The two never meet, and the year labels' id i only repeats one in a later row.
     */
    private void addEdit(Double iperiod) {
        TableLayout calc = (TableLayout) findViewById(R.id.table_lay);
        // count - 1 treats one child of the table as not being a year row, so it is the number of
        // year rows so far and the next index.
        Integer count = calc.getChildCount();
        // With only that one child (count 1) and period 3, indexes 0, 1 and 2 are added.
        for (Integer i = count - 1; i < iperiod; i++) {

            TableRow row = new TableRow(this);


            TextView text_year = new TextView(this);

            // These are added to the row as label, required return and growth, which is the column
            // order on screen.
            EditText edit_rr = new EditText(this);
            EditText edit_gr = new EditText(this);

            edit_gr.setGravity(Gravity.CENTER);
            edit_gr.setId((i + 1) * 10 + 5);
            // Shows a numeric keyboard for the field.
            edit_gr.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            edit_rr.setGravity(Gravity.CENTER);
            edit_rr.setId((i + 1) * 10);

            edit_rr.setRawInputType(InputType.TYPE_CLASS_NUMBER);

            Integer k = i + 1;
            // The label's id is the 0-based index while its text is 1-based.
            text_year.setId(i);

            text_year.setGravity(Gravity.CENTER);
            text_year.setText(k.toString());

            row.addView(text_year);
            row.addView(edit_rr);
            row.addView(edit_gr);

            // Inserting at index i keeps the year rows in order ahead of the table's trailing
            // child.
            calc.addView(row, i);

        }
    }

    /**
     * Writes the stock price to the priceofStock view; rates are read as percents, and blank or
     * unparsable fields count as 0. Example: dividend 2, period 2, growth 10 then 5, required
     * return 10 both years. Year 1 gives dividend 2.2, discount 1.1 and price 2.0. In year 2 the
     * dividend is 2.31 and the terminal value is 2.31 / (0.10 - 0.05) = 46.2. Discounted by 1.1
     * that is 42, for a price of 44.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getDatasFromEdits(Double iperiod, Double dividend) {
        TableLayout tablel = (TableLayout) findViewById(R.id.table_lay);
        Double GR = 0.0;
        Double RR = 0.0;
        // d_i holds the current year's dividend, starting from the dividend entered.
        Double d_i = dividend;
        // Running product of (1 + required return) over the years added so far, used as the
        // discount factor.
        Double r_product = 1.0;
        Double price = 0.0;
        // The lists keep each year's rates, so index i is always the current year.
        ArrayList<Double> edit_rr_values = new ArrayList<>();
        ArrayList<Double> edit_gr_values = new ArrayList<>();
        for (Integer i = 0; i < iperiod; i++) {


            EditText editgr = (EditText) tablel.findViewById((i + 1) * 10 + 5);
            String sGR = editgr.getText().toString();
            if (Objects.equals(sGR, "")) {
                sGR = "0";
            }
            // A rate that fails to parse, such as a lone "-", counts as 0 like a blank.
            try {
                GR = Double.parseDouble(sGR);
            } catch (NumberFormatException e) {
                GR = 0.0;
            }
            edit_gr_values.add(GR);

            EditText editrr = (EditText) tablel.findViewById((i + 1) * 10);
            String sRR = editrr.getText().toString();
            if (Objects.equals(sRR, "")) {
                sRR = "0";
            }
            try {
                RR = Double.parseDouble(sRR);
            } catch (NumberFormatException e) {
                RR = 0.0;
            }
            edit_rr_values.add(RR);

            // This year's dividend is last year's grown by this year's rate.
            d_i = d_i * (1 + (edit_gr_values.get(i)) / 100);
            // Every year but the last adds its dividend, discounted by the product of required
            // returns up to and including that year.
            if (i + 1 != iperiod) {
                r_product = r_product * (1 + edit_rr_values.get(i) / 100);
                price = price + d_i / r_product;

            }
            // Last period: add the terminal value (constant growth from here on)
            if (i + 1 == iperiod) {
                // The last year's dividend is not added on its own; it enters only through D / (r
                // - g), discounted by the product of the earlier years' rates, which excludes this
                // year's.
                price = price + d_i / (edit_rr_values.get(i) / 100 - edit_gr_values.get(i) / 100) / r_product;

            }
            TextView text_pos = (TextView) findViewById(R.id.priceofStock);
            // Rewritten on every pass, so only the last year's value remains; Double.toString is
            // used, so the text is not rounded.
            text_pos.setText(price.toString());


        }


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
            // The settings item opens a share chooser here.
            case R.id.action_settings:

                share();
                break;

            default:
                // Any other item gets the default handling, and its result is returned.
                returnvalue = super.onOptionsItemSelected(item);

        }
        return returnvalue;

    }

    /**
     * Sends the same plain-text string as subject and body through the system chooser, where the
     * user picks the receiving app.
     */
    private void share() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calc-site.example";
        String shareSub = "www.calc-site.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));


    }
}
