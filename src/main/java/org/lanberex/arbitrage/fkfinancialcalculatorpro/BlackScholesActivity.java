/*
 * An Android screen that prices a European call and put with the Black-Scholes formula and shows
 * each option's price, delta, gamma, vega, theta and rho in a calculator tab, next to a tab with a
 * description page loaded from the app's assets. One text watcher on all five inputs rereads every
 * field after each edit and hands the parsed numbers to calculate, which writes the twelve results
 * straight into their text views. The toolbar menu offers sharing a fixed text and Up navigation.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class BlackScholesActivity extends AppCompatActivity {

    private static String report = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_scholes);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is looked up by id instead of being
        // hosted by a TabActivity.
        tabHost.setup();

        //CALCULATOR
        TabHost.TabSpec calculator = tabHost.newTabSpec("Calculator");
        // Each tab shows a view that already exists in the layout, chosen by id, rather than a
        // separate activity.
        calculator.setContent(R.id.Calculator);
        calculator.setIndicator("Calculator");
        tabHost.addTab(calculator);

        //DESCRIPTION
        TabHost.TabSpec description = tabHost.newTabSpec("Description");
        description.setContent(R.id.Description);
        description.setIndicator("Description");
        tabHost.addTab(description);

        //Load description of the option from assets
        WebView webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/blackscholes_description.html");

        // These are final so the anonymous watcher below can capture them.
        final EditText asset_price = (EditText)findViewById(R.id.asset_price);
        final EditText exercise_price = (EditText)findViewById(R.id.exercise_price);
        final EditText time_to_expiration = (EditText)findViewById(R.id.time_to_expiration);
        final EditText standard_deviation = (EditText)findViewById(R.id.standart_deviation);
        final EditText risk_free_rate = (EditText)findViewById(R.id.risk_free_rate);

        // One watcher serves all five fields, so an edit to any of them recomputes everything from
        // the current contents of all five, whatever order they are filled in.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Objects.equals needs API 19, which this annotation declares to lint.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                String assetprice = asset_price.getText().toString();
                // An empty field counts as zero so results appear before every field is filled.
                // With zero time or volatility the d1 denominator is zero, and double division
                // then gives infinity or NaN rather than an exception.
                if(Objects.equals(assetprice, "")) assetprice = "0";
                String exerciseprice = exercise_price.getText().toString();
                if(Objects.equals(exerciseprice, "")) exerciseprice = "0";
                String timetoexpiration = time_to_expiration.getText().toString();
                if(Objects.equals(timetoexpiration, "")) timetoexpiration = "0";
                String standarddeviation = standard_deviation.getText().toString();
                if(Objects.equals(standarddeviation, "")) standarddeviation = "0";
                String riskfreerate = risk_free_rate.getText().toString();
                if(Objects.equals(riskfreerate, "")) riskfreerate = "0";
                // A field that holds only a '.', as when a value is begun with it, is not a number
                // yet: the results stay as they are until the next keystroke.
                try {
                    // calculate takes the rate third, the time fourth and the volatility last,
                    // which is not the order of the fields on screen.
                    Double S = Double.parseDouble(assetprice);
                    Double K = Double.parseDouble(exerciseprice);
                    Double r = Double.parseDouble(riskfreerate);
                    Double T = Double.parseDouble(timetoexpiration);
                    Double Q = Double.parseDouble(standarddeviation);
                    calculate(S, K, r, T, Q);
                } catch (NumberFormatException e) {
                }
            }
        };

        asset_price.addTextChangedListener(textWatcher);
        exercise_price.addTextChangedListener(textWatcher);
        time_to_expiration.addTextChangedListener(textWatcher);
        standard_deviation.addTextChangedListener(textWatcher);
        risk_free_rate.addTextChangedListener(textWatcher);
    }

    private void calculate(Double s, Double k, Double r, Double t, Double q) {

        TextView call_price = (TextView)findViewById(R.id.call_price);
        TextView call_delta = (TextView)findViewById(R.id.call_delta);
        TextView call_gamma = (TextView)findViewById(R.id.call_gamma);
        TextView call_vega = (TextView)findViewById(R.id.call_vega);
        TextView call_theta = (TextView)findViewById(R.id.call_theta);
        TextView call_rho = (TextView)findViewById(R.id.call_rho);
        TextView put_price = (TextView)findViewById(R.id.put_price);
        TextView put_delta = (TextView)findViewById(R.id.put_delta);
        TextView put_gamma = (TextView)findViewById(R.id.put_gamma);
        TextView put_vega = (TextView)findViewById(R.id.put_vega);
        TextView put_theta = (TextView)findViewById(R.id.put_theta);
        TextView put_rho = (TextView)findViewById(R.id.put_rho);

        // An English-locale number format uses '.' as the decimal separator, groups thousands with
        // commas and shows at most three fraction digits, so 10.4506 appears as "10.451".
        NumberFormat      nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat     df = (DecimalFormat)nf;

        // rate and volatility are entered in percent
        r = r/100;
        q = q/100;
        // Example: S=100, K=100, r=5, T=1, volatility 20 give r=0.05 and q=0.2, so
        // d1=(0+(0.05+0.02)*1)/0.2=0.35 and d2=0.35-0.2=0.15.
        Double d1 = ((Math.log(s/k))+(r+StrictMath.pow(q, 2)/2)*t)/(q*StrictMath.sqrt(t));
        Double d2 = d1 - q*StrictMath.sqrt(t);

        Double n_d1 = cumulativeNormal(d1);
        Double n_d2 = cumulativeNormal(d2);

        //CALL
        Double cp = s*n_d1-k*StrictMath.exp(-1*r*t)*n_d2;
        // With the example inputs, N(0.35)≈0.6368 and N(0.15)≈0.5596, so the call is
        // 63.68-95.12*0.5596≈10.45.
        String cps = df.format(cp);
        call_price.setText(cps);
        //PUT
        Double pp = k*StrictMath.exp(-1*r*t)*(1-n_d2)-s*(1-n_d1);
        // The put uses 1-N(x) in place of N(-x); the same example gives
        // 95.12*0.4404-100*0.3632≈5.57.
        String pps = df.format(pp);
        put_price.setText(pps);

        //CALL DELTA
        Double cd = n_d1;
        String cds = df.format(cd);
        call_delta.setText(cds);
        //PUT DELTA
        Double pd = n_d1-1;
        // Put delta is call delta minus one, so it lies between -1 and 0.
        String pds = df.format(pd);
        put_delta.setText(pds);

        //CALL GAMMA
        Double cg = (standardNormalPdf(d1)/(s*q*StrictMath.sqrt(t)));
        // Gamma does not depend on the option type, so the call and put show the same value.
        String cgs = df.format(cg);
        call_gamma.setText(cgs);
        //PUT GAMMA
        Double pg = (standardNormalPdf(d1)/(s*q*StrictMath.sqrt(t)));;
        String pgs = df.format(pg);
        put_gamma.setText(pgs);

        //CALL VEGA
        Double cv = s*standardNormalPdf(d1)*StrictMath.sqrt(t);
        // Vega is the change per unit of volatility as a decimal, so a one-point move in the
        // percent input changes the price by about a hundredth of it.
        String cvs = df.format(cv);
        call_vega.setText(cvs);
        //PUT VEGA
        Double pv = s*standardNormalPdf(d1)*StrictMath.sqrt(t);
        String pvs = df.format(pv);
        put_vega.setText(pvs);

        //CALL THETA
        Double ct = (-1*((s*standardNormalPdf(d1)*q)/(2*StrictMath.sqrt(t)))-r*k*StrictMath.exp(-1*(r)*t)*n_d2);
        // Theta is measured per unit of the time input.
        String cts = df.format(ct);
        call_theta.setText(cts);
        //PUT THETA
        Double pt = (-1*s*standardNormalPdf(d1)*(q)/(2*StrictMath.sqrt(t))+ r*k*StrictMath.exp(-1*(r)*t)*(cumulativeNormal(-1*d2)));
        String pts = df.format(pt);
        put_theta.setText(pts);

        //CALL RHO
        Double cr = k*t*StrictMath.exp(-1*(r)*t)*n_d2;
        // Rho, like vega, is per unit of the rate as a decimal; divide by 100 for one percentage
        // point of the input.
        String crs = df.format(cr);
        call_rho.setText(crs);
        //PUT RHO
        Double pr = -1*k*t*StrictMath.exp(-1*(r)*t)*(cumulativeNormal(-1*d2));
        String prs = df.format(pr);
        put_rho.setText(prs);
    }

    /**
     * The standard normal density; at zero it is 1/sqrt(2*pi), about 0.3989.
     */
    private Double standardNormalPdf(Double d1) {
        return StrictMath.exp(-1*StrictMath.pow(d1, 2)/2)/StrictMath.sqrt(2*StrictMath.PI);
    }

    // Polynomial approximation of the standard normal cumulative distribution
    private Double cumulativeNormal(Double d1)
    {
        // The sign is kept as 0 or 1 so the return line can choose between y and 1-y
        // arithmetically, using N(-x)=1-N(x); the polynomial itself only handles x at or above
        // zero.
        int isNegative = 0;
        if (d1 < 0) isNegative = 1;
        if (isNegative == 1) d1 = d1 * -1;

        Double k = (1.0 / (1.0 + 0.2316419 * d1));
        Double y = ((((1.330274429 * k - 1.821255978) * k + 1.781477937) *
                k - 0.356563782) * k + 0.319381530) * k;
        // At x=0, k is 1 and the polynomial sums to about 1.2533, so y=1-0.39894*1.2533≈0.5, the
        // exact value of N(0).
        y = 1.0 - 0.398942280401 * Math.exp(-0.5 * d1 * d1) * y;

        return (1.0 - isNegative) * y + isNegative * (1.0 - y);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The action bar here is the toolbar installed in onCreate; showing Up makes its arrow
        // arrive as android.R.id.home below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        boolean rv = true;

        // Both handled items return true so the click is consumed; anything else goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The item with id action_settings starts a share instead of opening settings.
                share();
                rv = true;
                break;
            case android.R.id.home:
                // Goes to the parent activity declared in the manifest and finishes this one.
                NavUtils.navigateUpFromSameTask(this);
                rv = true;
                break;
            default:
                rv = super.onOptionsItemSelected(item);
        }
        return rv;
    }

    private void share() {
        // An ACTION_SEND intent of type text/plain wrapped in a chooser, so the user picks the
        // receiving app on each share.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.optioncalc.example";
        String shareSub = "www.optioncalc.example";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }
}
