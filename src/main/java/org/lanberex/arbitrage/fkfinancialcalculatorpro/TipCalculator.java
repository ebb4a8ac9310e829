/*
 * Works out a tip and a split bill from a tip percent, a bill amount and a head count, recomputing
 * on every keystroke in any of the three fields through one shared watcher. calculate writes the
 * tip, total, total per person and tip per person to the screen. It returns a text summary built
 * by writeReport, which the watcher keeps in the static report field. The tip percent reaches
 * calculate already divided by 100. The screen also has a description tab and a share menu item.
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

public class TipCalculator extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private static String report = "";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_calculator);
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
        WebView web = (WebView) findViewById(R.id.webView);
        // The Description tab shows an HTML page from the app's assets.
        web.loadUrl("file:///android_asset/tip_description.html");

        final EditText TextTip = (EditText) findViewById(R.id.textTip);
        final EditText TextBill = (EditText) findViewById(R.id.textBill);
        final EditText TextPeople = (EditText) findViewById(R.id.textPeople);

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String Tip, Bill, People;
                double T = 0, B = 0, P = 0;
                Tip = TextTip.getText().toString();
                Bill = TextBill.getText().toString();
                People = TextPeople.getText().toString();
                 // Empty fields count as 0. A lone '.' is not a number yet: the results stay as
                 // they are until the next keystroke.
                 if (Objects.equals(Tip, "")) Tip = "0";
                 if (Objects.equals(Bill, "")) Bill = "0";
                 if (Objects.equals(People, "")) People = "0";

                try {
                    // The percent becomes a fraction here, so 15 becomes 0.15 before calculate
                    // multiplies it by the bill.
                    T = Double.parseDouble(Tip) / 100;
                    B = Double.parseDouble(Bill);
                    P = Double.parseDouble(People);
                } catch (NumberFormatException e) {
                    return;
                }

                String r = calculate(T, B, P);
                // Only the latest summary is kept; each keystroke overwrites it.
                report = r;
            }
        };
        // All three fields share one watcher, so editing any one recomputes with the current text
        // of all three.
        TextBill.addTextChangedListener(watcher);
        TextTip.addTextChangedListener(watcher);
        TextPeople.addTextChangedListener(watcher);
    }

    /**
     * With tip 0.15, bill 80 and 4 people, the tip is 12, the total 92, the total per person 23
     * and the tip per person 3. A head count of 0 divides doubles by zero, so the per-person
     * values show infinity or NaN rather than throwing.
     */
    public String calculate(Double T, Double B, Double P) {
        TextView tipText = (TextView) findViewById(R.id.tipValue);
        TextView totalText = (TextView) findViewById(R.id.totalValue);
        TextView totalPersonText = (TextView) findViewById(R.id.totalPersonValue);
        TextView tipPersont = (TextView) findViewById(R.id.tipPerson);
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        // The English locale fixes '.' as the decimal mark, and with grouping off large totals
        // print without separators.
        df.setGroupingUsed(false);
        double solutionTip = T * B;
        String sTip = df.format(solutionTip);
        double solutionBill = T * B + B;
        String sBill = df.format(solutionBill);
        double solutionPeople = (T * B + B) / P;
        String sPeople = df.format(solutionPeople);
        System.out.println(T + B + P);
        String tipPerson = df.format(solutionTip / P);
        tipText.setText(sTip);
        totalText.setText(sBill);
        totalPersonText.setText(sPeople);
        tipPersont.setText(tipPerson);

        // These use Double.toString, so the inputs appear unformatted in the summary, e.g. 80.0
        // and 0.15, unlike the formatted results.
        String b = B.toString();
        String t = T.toString();
        String p = P.toString();

       String reportFile = writeReport(b, t, p, sTip, sBill, sPeople, tipPerson);

       return reportFile;
    }

    /**
     * Puts one "label  :value" line per figure after a leading newline, in the order bill, tip
     * percent, people, tip, total, tip per person, total per person, which differs from the
     * parameter order. The local report shadows the static field, which only the watcher assigns.
     */
    private String writeReport(String b, String t, String p, String sTip, String sBill, String sPeople, String tipPerson) {

       String report = "\n" + "Bill" +"  "+  ":"+b +"\n"+
                "Tip Percent"+"  "+ ":"+t + "\n"+
                "Number of People" + "  "+ ":"+p + "\n"+
                "Tip" +"  "+ ":"+sTip +"\n"+
                "Total Amount"+"  "+":"+sBill +"\n"+
                "Tip per Person"+"  "+":"+tipPerson +"\n"+
                "Total per Person"+ "  "+":"+sPeople + "\n";

        return report;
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
                // The action_settings item opens the share chooser, and the break keeps handled
                // true.
                share();
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    private void share() {
        // Sends the same fixed text as subject and body, and createChooser asks the user to pick a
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
