/*
 * Computes compound growth of a principal with monthly contributions and shows total principal,
 * final balance, interest earned and APY, updated live. A shared TextWatcher on the four inputs
 * and a listener on each spinner all do the same thing: read every input, turn blanks into zero,
 * and run one chain. That chain computes total principal, then the month-by-month balance, then
 * interest as balance minus principal, then APY, and setResults writes all four to TextViews. The
 * balance loop turns the chosen compounding frequency into an equivalent monthly rate through
 * equivalentRatePerPeriod and equivalentRate. The three handlers each carry their own copy of this
 * pipeline, so a change to one has to be repeated in the other two.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class CompoundActivity extends AppCompatActivity {

    /**
     * Held as fields because every recalculation reads both spinners' current selections, not just
     * the one that changed.
     */
    private Spinner spinnerMode;
    private ArrayAdapter<String> dataAdapterforModes;

    private Spinner spinnerCompounding;
    private ArrayAdapter<String> dataAdapterforComps;

    private static String report = "";

    /**
     * calculateBalance and calculateAPY compare against these exact strings to get 12, 4, 365 or 1
     * periods per year. Renaming an entry therefore requires changing both methods. Monthly is
     * first, so it is the spinner's initial selection.
     */
    private String[] comps = {
            "Monthly",
            "Quarterly",
            "Daily",
            "Yearly"
    };

    /**
     * BEG adds each monthly payment before that month's interest and END adds it after. BEG is
     * first and so starts selected.
     */
    private String[] modes = {
            "BEG",
            "END"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compound);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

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

        WebView web =(WebView) findViewById(R.id.webView);
        web.loadUrl("file:///android_asset/cmp_description.html");
        //Add spinner mode
        spinnerMode = (Spinner) findViewById(R.id.mode);
        spinnerCompounding = (Spinner) findViewById(R.id.compounding);

        //Mode spinner
        dataAdapterforModes = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modes);
        dataAdapterforModes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(dataAdapterforModes);

        //Compounding
        dataAdapterforComps = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, comps);
        dataAdapterforComps.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCompounding.setAdapter(dataAdapterforComps);

        final EditText principalAmount = (EditText) findViewById(R.id.principal_amount);
        final EditText paymentMonthly = (EditText) findViewById(R.id.payment_monthly);
        final EditText annualRate = (EditText) findViewById(R.id.annual_rate);
        final EditText periods = (EditText) findViewById(R.id.period);

        //Numeric characters for user keyboard view
        principalAmount.setKeyListener(SignedDecimalKeyListener.getInstance());
        paymentMonthly.setKeyListener(SignedDecimalKeyListener.getInstance());
        annualRate.setKeyListener(SignedDecimalKeyListener.getInstance());
        periods.setKeyListener(SignedDecimalKeyListener.getInstance());

        // Only afterTextChanged does any work. Every edit to any of the four inputs triggers a
        // full recalculation with the current spinner values.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // java.util.Objects exists only from API 19 (KITKAT) onward, which is what this
            // annotation marks.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable editable) {

                // must be cast to a string because the passed argument is not a string!
                String sPrincipalAmount = principalAmount.getText().toString();
                String sPaymentMonthly = paymentMonthly.getText().toString();
                String sAnnualRate = annualRate.getText().toString();
                String sPeriod = periods.getText().toString();

                // same here
                String mode = spinnerMode.getSelectedItem().toString();
                String compounding = spinnerCompounding.getSelectedItem().toString();

                // Blank inputs count as zero, so partial entry still shows results. With period 0
                // the balance simply stays at the principal.
                if (java.util.Objects.equals(sPrincipalAmount, "")) sPrincipalAmount = "0";
                if (java.util.Objects.equals(sPaymentMonthly, "")) sPaymentMonthly = "0";
                if (java.util.Objects.equals(sAnnualRate, "")) sAnnualRate = "0";
                if (java.util.Objects.equals(sPeriod, "")) sPeriod = "0";
                if (java.util.Objects.equals(mode, "")) mode = "BEG";
                if (java.util.Objects.equals(compounding, "")) mode = "Annually";

                double pa = 0, pm = 0, ar = 0, p = 0;
                // Fields are parsed in order and the catch does not return. If one fails, for
                // example a lone "-" in the rate, the values parsed before it are kept, that value
                // and later ones stay 0, and results are still shown.
                try {
                    pa = Double.parseDouble(sPrincipalAmount);
                    pm = Double.parseDouble(sPaymentMonthly);
                    ar = Double.parseDouble(sAnnualRate);
                    p = Double.parseDouble(sPeriod);

                } catch (NumberFormatException nfe) {
                    System.out.println("Number Format Exception");
                }
                // Order matters: the interest amount needs both the balance and the total
                // principal computed first.
                Double tp = calculateTotalPrincipal(pa, pm, p);
                Double b  = calculateBalance(pa, mode, p, pm, compounding, ar);
                Double ia = calculateInterestAmount(b, tp);
                Double apy = calculateAPY(compounding, ar);


                setResults(tp, b, ia, apy);
            }
        };

        // Choosing another compounding option recomputes every result at once.
        spinnerCompounding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String sPrincipalAmount = principalAmount.getText().toString();
                String sPaymentMonthly = paymentMonthly.getText().toString();
                String sAnnualRate = annualRate.getText().toString();
                String sPeriod = periods.getText().toString();

                String mode = spinnerMode.getSelectedItem().toString();
                String compounding = spinnerCompounding.getSelectedItem().toString();

                if (java.util.Objects.equals(sPrincipalAmount, "")) sPrincipalAmount = "0";
                if (java.util.Objects.equals(sPaymentMonthly, "")) sPaymentMonthly = "0";
                if (java.util.Objects.equals(sAnnualRate, "")) sAnnualRate = "0";
                if (java.util.Objects.equals(sPeriod, "")) sPeriod = "0";
                if (java.util.Objects.equals(mode, "")) mode = "BEG";
                if (java.util.Objects.equals(compounding, "")) mode = "Annually";

                double pa = 0, pm = 0, ar = 0, p = 0;
                try {
                    pa = Double.parseDouble(sPrincipalAmount);
                    pm = Double.parseDouble(sPaymentMonthly);
                    ar = Double.parseDouble(sAnnualRate);
                    p = Double.parseDouble(sPeriod);

                } catch (NumberFormatException nfe) {
                    System.out.println("Number Format Exception");
                }
                Double tp = calculateTotalPrincipal(pa, pm, p);
                Double b  = calculateBalance(pa, mode, p, pm, compounding, ar);
                Double ia = calculateInterestAmount(b, tp);
                Double apy = calculateAPY(compounding, ar);

                setResults(tp, b, ia, apy);
            }
        });

        // Changing between BEG and END re-runs the same pipeline as the text watcher, because mode
        // changes when payments are credited.
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sPrincipalAmount = principalAmount.getText().toString();
                String sPaymentMonthly = paymentMonthly.getText().toString();
                String sAnnualRate = annualRate.getText().toString();
                String sPeriod = periods.getText().toString();

                String mode = spinnerMode.getSelectedItem().toString();
                String compounding = spinnerCompounding.getSelectedItem().toString();

                if (java.util.Objects.equals(sPrincipalAmount, "")) sPrincipalAmount = "0";
                if (java.util.Objects.equals(sPaymentMonthly, "")) sPaymentMonthly = "0";
                if (java.util.Objects.equals(sAnnualRate, "")) sAnnualRate = "0";
                if (java.util.Objects.equals(sPeriod, "")) sPeriod = "0";
                if (java.util.Objects.equals(mode, "")) mode = "BEG";
                if (java.util.Objects.equals(compounding, "")) mode = "Daily";

                double pa = 0, pm = 0, ar = 0, p = 0;
                try {
                    pa = Double.parseDouble(sPrincipalAmount);
                    pm = Double.parseDouble(sPaymentMonthly);
                    ar = Double.parseDouble(sAnnualRate);
                    p = Double.parseDouble(sPeriod);

                } catch (NumberFormatException nfe) {
                    System.out.println("Number Format Exception");
                }

                Double tp = calculateTotalPrincipal(pa, pm, p);
                Double b  = calculateBalance(pa, mode, p, pm, compounding, ar);
                Double ia = calculateInterestAmount(b, tp);
                Double apy = calculateAPY(compounding, ar);

                setResults(tp, b, ia, apy);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        principalAmount.addTextChangedListener(watcher);
        paymentMonthly.addTextChangedListener(watcher);
        annualRate.addTextChangedListener(watcher);
        periods.addTextChangedListener(watcher);

        
    }

    /**
     * Looks up the four result views on each call and formats them with Locale.ENGLISH. Grouping
     * stays on and at most three fraction digits are kept, so 3400 shows as "3,400" and 12.682503
     * as "12.683". These texts are only displayed and are not parsed back.
     */
    private void setResults(Double tp, Double b, Double ia, Double apy) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat)nf;

        TextView interestAmount = (TextView)findViewById(R.id.interest_amount);
        TextView totalPrincipal = (TextView)findViewById(R.id.total_principal);
        TextView Apy = (TextView)findViewById(R.id.APY);
        TextView Balance = (TextView)findViewById(R.id.balance);

        String sIa =  df.format(ia);
        interestAmount.setText(sIa);
        String sTp =  df.format(tp);
        totalPrincipal.setText(sTp);
        String sApy =  df.format(apy);
        Apy.setText(sApy);
        String sBalance =  df.format(b);
        Balance.setText(sBalance);


    }

    /**
     * Adds the principal to pm paid monthly for p years. For example, pa 1000, pm 100 and p 2 give
     * 1000 + 100·12·2 = 3400. p is in years, matching the twelve steps per year in
     * calculateBalance.
     */
    private Double calculateTotalPrincipal(double pa, double pm, double p) {
        Double totalPrinciple = pa+(pm*12*p);
        return totalPrinciple;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Double calculateBalance(Double pa, String mode, Double period, Double pm, String compounding, Double ar) {
        int comp = 0;
        Double balance = pa;

        // A compounding name outside these four leaves comp at 0. equivalentRate then raises to
        // the power 0, which makes the monthly rate 0.
        if (Objects.equals(compounding, "Daily")) {
            comp = 365;
        }
        if (Objects.equals(compounding, "Monthly")) {
            comp = 12;
        }
        if (Objects.equals(compounding, "Yearly")) {
            comp = 1;
        }

        if (Objects.equals(compounding, "Quarterly")) {
            comp = 4;
        }

        // One step per month; payments are added before (BEG) or after (END) the interest
        for (Integer i = 1; i < ((period*12)+1); i++) {
            if (mode == "BEG") {
                balance = balance + pm;}

            // Each step multiplies the balance by 1 plus the monthly equivalent rate; at 12%
            // compounded monthly that rate is 0.01. With pa 1000 and pm 100, one BEG step gives
            // (1000 + 100)·1.01 = 1111 and one END step gives 1000·1.01 + 100 = 1110.
            balance = balance+(balance*equivalentRatePerPeriod((ar/100), comp, 12));
            if (mode == "END") {
                balance = balance + pm;
            }
        }
        return balance;
    }

    /**
     * Divides the nominal equivalent rate by comp to get the rate for one of the comp periods.
     * With compounding 12 and comp 12 this is just ar/12, so 0.12 gives 0.01.
     */
    private Double equivalentRatePerPeriod(double ar, int compounding, int comp) {
        Double i = equivalentRate(ar, compounding, comp);
        return i/comp;
    }

    // Converts a nominal rate compounded "compounding" times a year to one compounded "comp" times a year
    private Double equivalentRate(double ar, int compounding, int comp) {
        // The cast forces floating-point division, because two ints would give 4/12 = 0 for
        // quarterly. For 12% quarterly into monthly, 1.03^(1/3) ≈ 1.009902, so the result is
        // 12·0.009902 ≈ 0.11883, or 0.009902 per month after division. Math.pow returns 1 for
        // exponent 0, so compounding 0 yields 0.
        Double x = Math.pow((1+(ar/compounding)),((double) compounding/comp));
        return comp*(x-1);
    }

    /**
     * Interest is what the balance gained beyond everything paid in. It comes out negative when
     * the balance ends below the total principal, for example at a negative rate.
     */
    private Double calculateInterestAmount(Double balance, Double totalPrincipal) {
        Double interestAmount = balance - totalPrincipal;
        return interestAmount;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Double calculateAPY(String compounding, Double ar) {
        Double comp = 0.0;
        if (Objects.equals(compounding, "Daily")) {
            comp = 365.0; }
        if (Objects.equals(compounding, "Monthly")) {
            comp = 12.0; }
        if (Objects.equals(compounding, "Yearly")) {
            comp = 1.0; }
        if (Objects.equals(compounding, "Quarterly")) {
            comp = 4.0; }

        return (Math.pow((1+((ar/100)/comp)), comp)-1)*100;
    }

    /**
     * Inflates the shared main menu and shows the toolbar's Up arrow; returning true displays the
     * menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to the parent activity through NavUtils, and the settings item opens sharing.
        // Other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_settings:
                share();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

    //Opens the share chooser with the website link
    private void share() {
        // A plain-text send with identical subject and body. createChooser shows the app picker on
        // every share.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calculator-site.example";
        String shareSub = "www.calculator-site.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }

}
