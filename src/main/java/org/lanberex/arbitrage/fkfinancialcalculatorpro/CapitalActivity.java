/*
 * Provides a CAPM calculator on one tab and an HTML description from the app assets on the other.
 * Each of the four buttons reads every field and substitutes "0" for blanks. It then parses the
 * values it needs and writes the solved quantity back into its own field, so one button's result
 * can feed the others. All four solve ERS = RFR + beta·(ERM − RFR), with every rate except beta
 * entered as a percentage. The options menu adds Up navigation and a share action.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CapitalActivity extends AppCompatActivity {

    private static String report="";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabHost host = findViewById(R.id.tabHost);
        // setup() has to run before any addTab call on a TabHost that was obtained through
        // findViewById.
        host.setup();
        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec("Calculator");
        // The tab's content is the layout view with this id; the tag and the indicator text share
        // the same name.
        spec.setContent(R.id.Calculator);
        spec.setIndicator("Calculator");
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("Description");
        spec.setContent(R.id.Description);
        spec.setIndicator("Description");
        host.addTab(spec);

        WebView web = findViewById(R.id.webView);
        web.loadUrl("file:///android_asset/capm_description.html");
        final EditText EditERS = findViewById(R.id.editERS);
        final EditText EditERM = findViewById(R.id.editERM);
        final EditText EditRFR = findViewById(R.id.editRFR);
        final EditText EditBeta = findViewById(R.id.editBeta);

        // All four inputs use the same shared SignedDecimalKeyListener instance, so they accept
        // the same set of keys.
        EditBeta.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditERM.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditRFR.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditERS.setKeyListener(SignedDecimalKeyListener.getInstance());

        final Button buttonERM = findViewById(R.id.buttonERM);
        final Button buttonERS = findViewById(R.id.buttonERS);
        final Button buttonBeta = findViewById(R.id.buttonBeta);
        final Button buttonRFR = findViewById(R.id.buttonRFR);

        //Return Market
        buttonERM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ERS = EditERS.getText().toString();
                String ERM = EditERM.getText().toString();
                String RFR= EditRFR.getText().toString();
                String Beta = EditBeta.getText().toString();
                // A blank field counts as zero, so an untouched input never blocks the
                // calculation. A zero can still reach a divisor below.
                if (ERS.equals("")) ERS="0";
                if (ERM.equals("")) ERM="0";
                if (Beta.equals("")) Beta="0";
                if (RFR.equals("")) RFR="0";
                returnMarket(ERS, ERM, RFR, Beta);
            }

            // ERM is the unknown here, so only ERS, RFR and beta are parsed. The code evaluates
            // ERM = RFR + (ERS − RFR)/beta in fractions and scales back by 100. For example, ERS
            // 10, RFR 2 and beta 2 give ((0.10 − 0.02) + 2·0.02)/2·100 = 6.
            private void returnMarket(String ers, String erm, String rfr, String beta){
                Double solution = 0.0;
                double dERS= 0.0;
                double dRFR=0.0;
                double dBETA=0.0;

                // A field that fails to parse, such as a lone "-", is not a number yet, so no
                // result is written. The same holds for the other three buttons.
                try {
                    dERS = Double.parseDouble(ers);
                    dRFR = Double.parseDouble(rfr);
                    dBETA = Double.parseDouble(beta);
                } catch (NumberFormatException nfe){
                    System.out.println("NumberFormat CAPM");
                    return;
                }
                // With beta 0 the divisor is zero, so solution becomes Infinity or NaN, and the
                // formatter writes its symbol for that value.
                solution = ((dERS/100-dRFR/100)+(dBETA*dRFR/100))/(dBETA)*100;

                // Locale.ENGLISH fixes '.' as the decimal point, and disabling grouping avoids
                // text like "1,234". The written value can therefore be parsed again by
                // Double.parseDouble when another button reads this field. The default pattern
                // keeps at most three fraction digits, so 6.123456 is written as 6.123.
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat)nf;
                df.setGroupingUsed(false);
                String solText = df.format(solution);
                EditERM.setText(solText);
            }
        });

        //Return Stock
        buttonERS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ERS = EditERS.getText().toString();
                String ERM = EditERM.getText().toString();
                String RFR= EditRFR.getText().toString();
                String Beta = EditBeta.getText().toString();

                if (ERS.equals("")) ERS="0";
                if (ERM.equals("")) ERM="0";
                if (Beta.equals("")) Beta="0";
                if (RFR.equals("")) RFR="0";

                returnStock(ERS, ERM, RFR, Beta);
            }

            // Solves ERS = RFR + beta·(ERM − RFR) directly. For example, RFR 2, ERM 6 and beta 2
            // give (0.02 + (0.06 − 0.02)·2)·100 = 10.
            private void returnStock(String ers, String erm, String rfr, String beta){
                Double solution = 0.0;
                double dERS= 0.0;
                double dRFR= 0.0;
                double dBETA=0.0;
                double dERM=0.0;

                try {
                    dERS = Double.parseDouble(ers);
                    dRFR = Double.parseDouble(rfr);
                    dBETA = Double.parseDouble(beta);
                    dERM = Double.parseDouble(erm);
                } catch (NumberFormatException nfe){
                    System.out.println("NumberFormat CAPM");
                    return;
                }

                solution =  (((dRFR/100)+(((dERM/100-(dRFR/100))*dBETA))))*100;

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat)nf;
                df.setGroupingUsed(false);
                String solText = df.format(solution);

                EditERS.setText(solText);
            }
        });

        //Return Beta
        buttonBeta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ERS = EditERS.getText().toString();
                String ERM = EditERM.getText().toString();
                String RFR= EditRFR.getText().toString();
                String Beta = EditBeta.getText().toString();

                if (ERS.equals("")) ERS="0";
                if (ERM.equals("")) ERM="0";
                if (Beta.equals("")) Beta="0";
                if (RFR.equals("")) RFR="0";

                returnBeta(ERS, ERM, RFR, Beta);
            }

            // Solves beta = (ERS − RFR)/(ERM − RFR). The parse block has the same shape as the
            // other three, so any field that fails to parse stops the result.
            private void returnBeta(String ers, String erm, String rfr, String beta){
                Double solution = 0.0;
                double dERS= 0.0;
                double dRFR=0.0;
                double dBETA=0.0;
                double dERM=0.0;

                try {
                    dERS = Double.parseDouble(ers);
                    dRFR = Double.parseDouble(rfr);
                     dBETA = Double.parseDouble(beta);
                    dERM = Double.parseDouble(erm);
                } catch (NumberFormatException nfe){
                    System.out.println("NumberFormat CAPM");
                    return;
                }

                // Beta is a plain ratio, so it is not multiplied back by 100. ERS 10, RFR 2 and
                // ERM 6 give (0.10 − 0.02)/(0.06 − 0.02) = 2. When ERM equals RFR the divisor is
                // zero and the result is Infinity or NaN.
                solution = (dERS/100-dRFR/100)/(dERM/100-dRFR/100);

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat)nf;
                df.setGroupingUsed(false);
                String solText = df.format(solution);

                EditBeta.setText(solText);
            }
        });

        //Return RFR
        buttonRFR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ERS = EditERS.getText().toString();
                String ERM = EditERM.getText().toString();
                String RFR= EditRFR.getText().toString();
                String Beta = EditBeta.getText().toString();
                if (ERS.equals("")) ERS="0";
                if (ERM.equals("")) ERM="0";
                if (Beta.equals("")) Beta="0";
                if (RFR.equals("")) RFR="0";
                returnRFR(ERS, ERM, RFR, Beta);
            }

            private void returnRFR(String ers, String erm, String rfr, String beta){
                Double solution = 0.0;
                double dERS= 0.0;
                double dRFR=0.0;
                double dERM=0.0;
                double dBETA=0.0;

                try {
                    dERS = Double.parseDouble(ers);
                    dRFR = Double.parseDouble(rfr);
                    dBETA = Double.parseDouble(beta);
                    dERM = Double.parseDouble(erm);
                } catch (NumberFormatException nfe){
                    System.out.println("NumberFormat CAPM");
                    return;
                }

                // Rearranges ERS = RFR·(1 − beta) + beta·ERM. ERS 10, beta 2 and ERM 6 give (0.10
                // − 0.12)/(1 − 2)·100 = 2. A beta of exactly 1 makes the divisor zero.
                solution = ((dERS/100)-(dBETA*dERM/100))/(1-dBETA)*100;

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat)nf;
                df.setGroupingUsed(false);
                String solText = df.format(solution);

                EditRFR.setText(solText);
            }
        });

    }

    /**
     * Inflates the shared main menu and turns on the toolbar's Up arrow. Returning true makes the
     * menu visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the parent activity through NavUtils, and the settings item opens the
        // share chooser. Any other item falls through to the superclass handler.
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
        // Subject and body carry the same text. createChooser asks the user to pick the receiving
        // app each time rather than using a remembered default.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calculator-site.example";
        String shareSub = "www.calculator-site.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }
}
