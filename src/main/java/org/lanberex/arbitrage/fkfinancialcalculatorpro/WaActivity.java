/*
 * Weighted-average cost-of-capital screen with five inputs (a rate weighted by equity, a rate
 * weighted by debt, the equity amount, the debt amount and a tax rate) and a result text. One
 * TextWatcher is shared by all five fields, so any edit rereads every field, treats blanks as 0
 * and recomputes the result without a button. A second tab shows a bundled HTML description, and
 * the menu offers Up navigation and a plain-text share.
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

public class WaActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Making this toolbar the support action bar is what lets getSupportActionBar() in
        // onCreateOptionsMenu return it.
        setSupportActionBar(toolbar);
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        host.setup();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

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

        final WebView web = (WebView) findViewById(R.id.webView);
        web.loadUrl("file:///android_asset/wacc_description.html");

        final EditText EditCE = (EditText) findViewById(R.id.editCE);
        final EditText EditCB = (EditText) findViewById(R.id.editCB);
        final EditText EditEquity = (EditText) findViewById(R.id.editEquity);
        final EditText EditDebt = (EditText) findViewById(R.id.editDebt);
        final EditText EditTax = (EditText) findViewById(R.id.editTax);
        // All five fields get the shared SignedDecimalKeyListener instance, whose key rules decide
        // what text reaches parsing.
        EditCB.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditCE.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditDebt.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditEquity.setKeyListener(SignedDecimalKeyListener.getInstance());
        EditTax.setKeyListener(SignedDecimalKeyListener.getInstance());

        // A single watcher instance serves all five fields, so it cannot tell which one changed
        // and always rereads them all.
        TextWatcher watcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
            // Runs after every edit, keystroke by keystroke, so the result follows the input as it
            // is typed.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void afterTextChanged(Editable editable)
            {
                //Parse the input fields
                double DCE;
                double DCB;
                double DE;
                double DB;
                double DT;
                String DCEText = EditCE.getText().toString();
                String DCBText = EditCB.getText().toString();
                String DEquity = EditEquity.getText().toString();
                String DDebt = EditDebt.getText().toString();
                String DTax = EditTax.getText().toString();

                if (Objects.equals(DCEText, "")) DCEText = "0";
                if (Objects.equals(DCBText, "")) DCBText = "0";
                if (Objects.equals(DEquity, "")) DEquity = "0";
                if (Objects.equals(DDebt, "")) DDebt = "0";
                if (Objects.equals(DTax, "")) DTax = "0";

                DCE = 0;
                DCB = 0;
                DE = 0;
                DB = 0;
                DT =0;
                // All five parses share one try. A field that fails, such as a lone "-", is not a
                // number yet, so nothing is computed and the result stays as it is.
                try
                {
                    DCE = Double.parseDouble(DCEText);
                    DCB = Double.parseDouble(DCBText);
                    DE = Double.parseDouble(DEquity);
                    DB = Double.parseDouble(DDebt);
                    DT= Double.parseDouble(DTax);
                }catch(NumberFormatException e){System.out.println("NumberFormat WACC"); return;}
                calculate(DCE,DCB,DE,DB,DT);
            }
        };
        EditCE.addTextChangedListener(watcher);
        EditCB.addTextChangedListener(watcher);
        EditDebt.addTextChangedListener(watcher);
        EditEquity.addTextChangedListener(watcher);
        EditTax.addTextChangedListener(watcher);
    }

    //Logic

    private void calculate(double DCE,double DCB,double DEquity,double DDebt, double DTax)
    {
        Double Wacc = 0.0;
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.setGroupingUsed(false);
        // Computes E/(E+D)·rate1 + D/(E+D)·rate2·(1 − tax). The tax is used as a fraction, so 30%
        // is entered as 0.3, while the result comes out in the rates' own unit. With E=600, D=400,
        // rates 10 and 5, and tax 0.3: 0.6·10 + 0.4·5·0.7 = 7.4. With E and D both 0, the weights
        // are 0/0 and the result is NaN.
        Wacc = (DEquity/(DEquity+DDebt) * DCE + (DDebt/(DEquity+DDebt) * DCB *(1-DTax)));
        String sWacc = df.format(Wacc) ;
        // textWacc has no watcher, so setting its text does not start another calculation.
        final TextView textw = (TextView)findViewById(R.id.textWacc);
        textw.setText(sWacc);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    /**
     * Up goes to the parent screen, the action_settings item shares, and any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    /**
     * Sends plain text through ACTION_SEND inside a chooser, as TvmActivity does.
     */
    private void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.calculator.example";
        String shareSub = "www.calculator.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }


}
