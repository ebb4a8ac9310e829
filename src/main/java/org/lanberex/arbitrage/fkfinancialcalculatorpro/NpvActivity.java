/*
 * Computes net present value and internal rate of return for cash flows entered one per table row.
 * Editing the period field makes addEdit append rows until there is one per flow, and clearing the
 * field drops every row after the header. Pressing calculate reads the period and rate, then
 * calculateNpv and calculateIrr each find the row for flow i by id 1001 + i and parse its text
 * again. tableNpv must be set by findViewsById before either listener runs, so onCreate calls it
 * before attaching them. A menu item shares a fixed text through the system chooser.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Objects;

public class NpvActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private static String report = "";
    IOException ex;
    int previousChildCounter = 0;
    /**
     * Child 0 is the header, and flow i sits in the row with id 1001 + i. It is set in
     * findViewsById and read by the watcher, addEdit and both calculations.
     */
    private TableLayout tableNpv;
    private EditText periodEditText;
    private EditText discountRateEditText;
    private Button calculateButton;
    private TextView npvTextView;
    private TextView irrTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_npv);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        TabHost host = (TabHost) findViewById(R.id.tabHost);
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

        // Must run before the watcher is attached, because beforeTextChanged and afterTextChanged
        // use tableNpv.
        findViewsById();

        final EditText editDiscountRate = (EditText) findViewById(R.id.editDiscountRate);
        final EditText editPeriod = (EditText) findViewById(R.id.editPeriod);
        final Button calculate = (Button) findViewById(R.id.calculate);
        WebView webView = (WebView) findViewById(R.id.webView);
        // The Description tab shows an HTML page bundled in the app's assets.
        webView.loadUrl("file:///android_asset/npv_description.html");

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousChildCounter = tableNpv.getChildCount();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                String sPeriod = editPeriod.getText().toString();
                // An empty field counts as 0 and strips every row after the header, so clearing
                // and retyping the period rebuilds the table with fresh "0" entries.
                if (Objects.equals(sPeriod, "")) {
                    sPeriod = "0";
                    tableNpv.removeViews(1, tableNpv.getChildCount() - 1);
                }
                Integer period = Integer.parseInt(sPeriod);
                // addEdit only appends rows from the current count upward, so typing "1" then "12"
                // adds one row and then eleven more, ending with twelve flow rows.
                addEdit(period);
            }
        };

        if (editPeriod != null)
            editPeriod.addTextChangedListener(watcher);

        if (calculate != null)
            calculate.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(View v) {

                    String sPeriod = editPeriod.getText().toString();
                    // An empty period gives 0, so both loops read no rows: NPV is 0 and the
                    // bisection stops on its first pass at 0.
                    if (Objects.equals(sPeriod, ""))
                        sPeriod = "0";
                    Double period = Double.parseDouble(sPeriod);

                    String sDiscountRate = editDiscountRate.getText().toString();
                    if (Objects.equals(sDiscountRate, ""))
                        sDiscountRate = "0";
                    // A rate that fails to parse, such as a lone ".", counts as 0 like a cash flow.
                    Double discountRate = 0.0;
                    try {
                        discountRate = Double.parseDouble(sDiscountRate);
                    } catch (java.lang.NumberFormatException e) {
                    }
                    Double npv = calculateNpv(period, discountRate);
                    Double irr = calculateIrr(period);
                    final TextView textnpv = (TextView) findViewById(R.id.text_npv);
                    final TextView textirr = (TextView) findViewById(R.id.text_irr);
                    // "#.##" keeps at most two decimals and drops trailing zeros, so 9.0909 shows
                    // as 9.09 and 10.0 as 10.
                    final DecimalFormat df = new DecimalFormat("#.##");
                    String npvDf = df.format(npv);
                    String irrDf = df.format(irr);
                    textnpv.setText(npvDf);
                    textirr.setText(irrDf);
                }
            });



    }


    private void findViewsById() {


        tableNpv = (TableLayout) findViewById(R.id.table_npv);
        periodEditText = (EditText) findViewById(R.id.editPeriod);
        discountRateEditText = (EditText) findViewById(R.id.editDiscountRate);
        calculateButton = (Button) findViewById(R.id.calculate);
        npvTextView = (TextView) findViewById(R.id.text_npv);
        irrTextView = (TextView) findViewById(R.id.text_irr);
    }

    // Bisection on the rate above -1 until the NPV is close to zero; returns the rate in percent
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Double calculateIrr(Double period) {
        Double npv = 0.0;
        Double irr = 0.0;
        // The first bracket is -100% to 100%, so the first guess is 0%.
        Double low = -1.0 ;
        Double high = 1.0;
        Double first = 0.0;
        boolean bracketed = false;
        Double discount = 0.0;
        int c = 0 ;
        final int MAX_ITERATIONS = 1000;
        do {
            npv = 0.0;
            irr = (low + high)/2.0;
            // Every pass reads and parses all rows again with irr as a fraction, so flow i is
            // divided by (1 + irr)^i and flow 0 is never discounted.
            for (int i=0; i<period;i++) {
                EditText edit_Ch = (EditText) ((TableRow) tableNpv.findViewById(i + 1001)).findViewById(R.id.editTextNpvRow);
                String Sch = edit_Ch.getText().toString();
                if (Objects.equals(Sch, ""))
                    Sch = "0";
                // A flow that fails to parse, such as a lone "-", counts as 0, as in calculateNpv.
                Double ch = 0.0;
                try {
                    ch = Double.parseDouble(Sch);
                } catch (java.lang.NumberFormatException e) {
                }
                // first is reassigned only while it is 0, so it ends up as the first non-zero flow
                // and stays fixed on later passes.
                if (first == 0.0) first = ch;
                npv = npv + (ch /(StrictMath.pow(1.0 + irr,i)));
            }
            // NPV falls as the rate rises when the first non-zero flow is an outlay, and rises
            // when it is an inflow, so NPV of the other sign than that flow moves the rate up. For
            // flows -100 and 110, NPV is 10 at 0% and -26.7 at 50%, and the search narrows to 0.1.
            // Until NPV has changed sign the top is raised, so rates above 100% are found too.
            if (npv * first < 0.0) {
                low = irr;
                // Each raise maps high to 2 * high + 1, so the top goes 1, 3, 7, 15, that is 100%,
                // 300%, 700%, 1500%.
                if (!bracketed) high = 2 * high + 1;
            } else {
                high = irr;
                // The midpoint becomes the new top and the bracket is fixed, so later passes only
                // halve it.
                bracketed = true;
            }
            // After more than 1000 passes there is no rate, which shows as NaN. All-zero flows
            // give 0, because the first pass already has NPV 0.
            if (c > MAX_ITERATIONS) return Double.NaN;
            c++;
        }while (StrictMath.abs(npv) > 1E-6);
         // Converts the fraction to percent, so a root at 0.1 returns 10.
         irr = irr*100;
        return irr;
    }

    /**
     * The rate is in percent, and flow i is divided by (1 + rate/100)^i. For flows -100 and 110 at
     * 10, NPV is -100 + 110 / 1.1 = 0. Empty or unparsable entries count as 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Double calculateNpv(Double period, Double discountRate) {
        Double NPV = 0.0;
        // Rows are looked up by id, so the table must already hold rows for flows 0 to period - 1.
        // addEdit supplies them as the period is typed.
        for (Integer i = 0; i < period; i++) {
            EditText editCF = (EditText) ((TableRow) tableNpv.findViewById(i + 1001)).findViewById(R.id.editTextNpvRow);
            String Sch = editCF.getText().toString();
            if (Objects.equals(Sch, "")) Sch = "0";
            Double ch;
            ch = 0.0;
            try {
                ch = Double.parseDouble(Sch);
            } catch (java.lang.NumberFormatException e) {
            }
            NPV += ch / StrictMath.pow(1.0 + discountRate/100.0, i);
        }
        return NPV;
    }

    // The first child is the header, so the row for cash flow 0 gets id 1001
    private void addEdit(Integer period) {
        // Starts at the child count, so with only the header (1) and period 3 it adds ids 1001 to
        // 1003, labelled Cash Flow0 to Cash Flow2. A period no larger than the row count adds
        // nothing.
        Integer k = tableNpv.getChildCount();
        for (Integer i = k; i < period + 1; i++) {
            TableRow row = (TableRow) TableRow.inflate(this, R.layout.npv_layout, null);
            row.setId(i + 1000);
            EditText editCF = (EditText) row.findViewById(R.id.editTextNpvRow);
            TextView textCF = (TextView) row.findViewById(R.id.textNpvRow);
            editCF.setText("0");
            editCF.setKeyListener(SignedDecimalKeyListener.getInstance());
            textCF.setText("Cash Flow" + (i - 1));
            tableNpv.addView(row);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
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
                // The action_settings item opens the share chooser; break leaves handled true, so
                // the click counts as consumed.
                share();
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    private void share() {
        // Sends the same fixed text as subject and body, and createChooser lets the user pick a
        // target app.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calcsite.example";
        String shareSub = "www.calcsite.example";

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }
}
