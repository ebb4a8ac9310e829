/*
 * Prices a fixed-coupon bond and derives its Macaulay duration, modified duration and convexity,
 * redrawing all four results when any of the four input fields or the payment-frequency spinner
 * changes. onCreate builds the spinner, two tabs and the input fields, then attaches one shared
 * TextWatcher to every field and an item listener to the spinner. Both read the fields, turn blank
 * or unparsable text into 0 and call the four calculation methods. Each calculation method reads
 * the spinner's current selection itself to get payments per year, and the duration and convexity
 * methods divide by calculateBondValue's result.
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

public class BondActivity extends AppCompatActivity {

    /**
     * Spinner labels in display order; each calculation method compares the selected label against
     * these exact strings, and a label that matches none leaves the frequency at 1 payment per
     * year.
     */
    private String[] types = {"Monthly", "Quarterly", "Semiannually", "Annually"};
    private static String report = "";
    /**
     * Kept as a field because every calculation method reads its selected item on each call rather
     * than taking the frequency as a parameter.
     */
    private Spinner spinnerFrequency;
    private ArrayAdapter<String> dataAdapterforFrequencies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter is set here, before any listener can fire, so getSelectedItem in the
        // calculation methods has an item to return.
        spinnerFrequency = (Spinner) findViewById(R.id.spinnerFrequency);
        dataAdapterforFrequencies = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, types);
        dataAdapterforFrequencies.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinnerFrequency.setAdapter(dataAdapterforFrequencies);

        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // A TabHost found with findViewById must be set up before tabs are added to it.
        host.setup();

        //Calculator Tab
        TabHost.TabSpec spec = host.newTabSpec("Calculator");
        // The tab shows the layout child with this id, so the calculator views stay in the layout
        // rather than being built in code.
        spec.setContent(R.id.Calculator);
        spec.setIndicator("Calculator");
        host.addTab(spec);

        //Description Tab
        spec = host.newTabSpec("Description");
        spec.setContent(R.id.Description);
        spec.setIndicator("Description");
        host.addTab(spec);

        WebView web = (WebView) findViewById(R.id.webView);
        // Fills the description tab from a bundled HTML asset.
        web.loadUrl("file:///android_asset/bond_description.html");

        TextWatcher watcher;

        final EditText editFace = (EditText) findViewById(R.id.editFace);
        final EditText editCouponRate = (EditText) findViewById(R.id.editCouponRate);
        final EditText editYield = (EditText) findViewById(R.id.editYield);
        final EditText editYears = (EditText) findViewById(R.id.editYears);

        //Set keyListeners
        if (editFace != null) {
            editFace.setKeyListener(SignedDecimalKeyListener.getInstance());
        }

        if (editCouponRate != null) {
            editCouponRate.setKeyListener(SignedDecimalKeyListener.getInstance());
        }

        if (editYears != null) {
            editYears.setKeyListener(SignedDecimalKeyListener.getInstance());
        }

        if (editYield != null) {
            editYield.setKeyListener(SignedDecimalKeyListener.getInstance());
        }

        // One watcher serves all four fields, so an edit to any field recomputes every result from
        // the current contents of all of them.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable editable) {
                //Get THE Face value
                String sFace = editFace.getText().toString();

                //Get the Coupon rate
                String sCouponRate = editCouponRate.getText().toString();

                //Get the Yield rate
                String sYield = editYield.getText().toString();

                //Get the Years to maturity value
                String sYears = editYears.getText().toString();

                // Objects.equals needs API 19, which the TargetApi annotation marks; a blank field
                // becomes "0" so parsing yields 0 instead of throwing.
                if(Objects.equals(sFace, "")){
                    sFace = "0";
                }

                if(Objects.equals(sCouponRate, "")){
                    sCouponRate = "0";
                }

                if(Objects.equals(sYield, "")){
                    sYield = "0";
                }

                if(Objects.equals(sYears, "")){
                    sYears = "0";
                }

                double Face = 0.0;
                // Text that is not blank but still fails to parse, such as a lone "-" or ".",
                // throws and leaves the value at 0.
                try { Face = Double.parseDouble(sFace); }
                catch (NumberFormatException e) { }

                double CouponRate = 0.0;
                try { CouponRate = Double.parseDouble(sCouponRate); }
                catch (NumberFormatException e) { }

                double Yield = 0.0;
                try { Yield = Double.parseDouble(sYield); }
                catch (NumberFormatException e) { }

                // The calculations take whole years, so an entry with a fraction part, such as
                // "2.5", is narrowed to whole years as the duration methods narrow theirs.
                Integer Years = 0;
                try { Years = (int) Double.parseDouble(sYears); }
                catch (NumberFormatException e) { }

                // For face 1000, coupon 5, yield 5, years 2 and "Annually", these give about 1000,
                // modified 1.859, Macaulay 1.952 and convexity 5.269; the percentages are divided
                // by 100 inside each method.
                double bv = calculateBondValue(Face, CouponRate, Yield, Years);
                double md = calculateModifiedDuration(Face, CouponRate, Yield, Years);
                double Md = calculateMaculayDuration(Face, CouponRate, Yield, Years);
                double c = calculateConvexity(Face, CouponRate, Yield, Years);

                TextView textBond = (TextView) BondActivity.this.findViewById(R.id.bondValue);
                TextView textMaculay = (TextView) BondActivity.this.findViewById(R.id.maculayDuration);
                TextView textModified = (TextView) BondActivity.this.findViewById(R.id.modifiedDuration);
                TextView textConvexity = (TextView) BondActivity.this.findViewById(R.id.convexity);

                // An English-locale format always uses "." as the decimal separator; with grouping
                // off 1000 prints as "1000", and the default format keeps at most three fraction
                // digits, so 1.952381 shows as "1.952".
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                String bond = df.format(bv);
                String maculay = df.format(Md);
                String modified = df.format(md);
                String convexity = df.format(c);
                textBond.setText(bond);
                textMaculay.setText(maculay);
                textModified.setText(modified);
                textConvexity.setText(convexity);
            }
        };

        // The fields do not change when only the frequency does, so this listener repeats the
        // watcher's steps to recompute with the new selection.
        spinnerFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                //Get THE Face value
                String sFace = editFace.getText().toString();

                //Get the Coupon rate
                String sCouponRate = editCouponRate.getText().toString();

                //Get the Yield rate
                String sYield = editYield.getText().toString();

                //Get the Years to maturity value
                String sYears = editYears.getText().toString();

                if(Objects.equals(sFace, "")){
                    sFace = "0";
                }

                if(Objects.equals(sCouponRate, "")){
                    sCouponRate = "0";
                }

                if(Objects.equals(sYield, "")){
                    sYield = "0";
                }

                if(Objects.equals(sYears, "")){
                    sYears = "0";
                }

                double Face = 0.0;
                try { Face = Double.parseDouble(sFace); }
                catch (NumberFormatException e) { }

                double CouponRate = 0.0;
                try { CouponRate = Double.parseDouble(sCouponRate); }
                catch (NumberFormatException e) { }

                double Yield = 0.0;
                try { Yield = Double.parseDouble(sYield); }
                catch (NumberFormatException e) { }

                Integer Years = 0;
                try { Years = (int) Double.parseDouble(sYears); }
                catch (NumberFormatException e) { }

                double bv = calculateBondValue(Face, CouponRate, Yield, Years);
                double md = calculateModifiedDuration(Face, CouponRate, Yield, Years);
                double Md = calculateMaculayDuration(Face, CouponRate, Yield, Years);
                double c = calculateConvexity(Face, CouponRate, Yield, Years);

                TextView textBond = (TextView) BondActivity.this.findViewById(R.id.bondValue);
                TextView textMaculay = (TextView) BondActivity.this.findViewById(R.id.maculayDuration);
                TextView textModified = (TextView) BondActivity.this.findViewById(R.id.modifiedDuration);
                TextView textConvexity = (TextView) BondActivity.this.findViewById(R.id.convexity);

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                String bond = df.format(bv);
                String maculay = df.format(Md);
                String modified = df.format(md);
                String convexity = df.format(c);
                textBond.setText(bond);
                textMaculay.setText(maculay);
                textModified.setText(modified);
                textConvexity.setText(convexity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Attached last, once the spinner has its adapter, since every recompute the watcher
        // triggers reads the spinner's selection.
        editFace.addTextChangedListener(watcher);
        editCouponRate.addTextChangedListener(watcher);
        editYears.addTextChangedListener(watcher);
        editYield.addTextChangedListener(watcher);

    }

    private void calculate(Double Face,
                           Double CouponRate,
                           Double Yield,
                           Double Years) {

        String sFrequency = spinnerFrequency.getSelectedItem().toString();

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.setGroupingUsed(false);

        TextView Bond = (TextView) findViewById(R.id.bondValue);
        TextView Maculay = (TextView) findViewById(R.id.maculayDuration);
        TextView Modified = (TextView) findViewById(R.id.modifiedDuration);
        TextView view = (TextView) findViewById(R.id.convexity);

        Double Frequency = 0.0;
        if (sFrequency == "Monthly") {
            Frequency = 12.0;
        }
        if (sFrequency == "Quarterly") {
            Frequency = 4.0;
        }
        if (sFrequency == "Semiannualy") {
            Frequency = 2.0;
        }
        if (sFrequency == "Annually") {
            Frequency = 1.0;
        }

        //Calculate number of periods
        double period = Years * Frequency;

        //Calculate the rate per period
        double ratePerPeriod = Yield/100/Frequency;

        //Calculate the coupon payment per peridod
        double Coupon = Face * (CouponRate/100) / Frequency;

        //Calculate PV Interest factor of Annuity (P)
        double pvInterestFactorAnnuity = (1 - 1/Math.pow((1 + ratePerPeriod),period))/ratePerPeriod;

        //Calculate PV Interest Factor (F)
        double pvInterestFactor = 1/Math.pow((1+ratePerPeriod), period);

        //CALCULATE BOND VALUE
        double BondValue = Coupon * (pvInterestFactorAnnuity) + Face * pvInterestFactor;

        double MaculayDuration = 0.0;
        double pv_sum = 0.0;
        double x_sum = 0.0;
        double ModifiedDuration = 0.0;
        double pv = 0.0;
        for(int i = 0; i < 1 + period; i++)
        {
            if(i != period)
            {
                //CALCULATE PV FOR COUPONS
                pv = Coupon/Math.pow((1+ratePerPeriod), i);

            }

            if(i == period)
            {
                //CALCULATE PV FOR FINAL PERIOD
                pv = (Face + Coupon)/(Math.pow((1+ratePerPeriod),i));
            }

            //TIME IN YERS
            double t = i/Frequency;

            //COMPONENT FOR CONVEXTIY NUMERATOR SUM
            double x = pv * (Math.pow(t, 2) + t);

            //SUM FOR CONVEXITY
            x_sum += x;

            //SUM FOR PV
            pv_sum += pv;

            MaculayDuration = (MaculayDuration + i*Coupon/Math.pow((1+ratePerPeriod), i))/BondValue/Frequency;
            ModifiedDuration = MaculayDuration/(1+ratePerPeriod);


            double ConvexitySum = 0.0;
            double durationSum = 0.0;
            double CashFlow = 0.0;
            for(int j=0; j<1+period; j++)
            {
                if(i!=period){
                    CashFlow = Coupon;
                }

                if(i==period){
                    CashFlow = Coupon + Face;
                }
                double pvOfCashFlow = CashFlow /Math.pow((1+ratePerPeriod),j);

                double d = pvOfCashFlow*j;
                double c = pvOfCashFlow*(1/Math.pow((1 + ratePerPeriod),2))*((Math.pow(j,2))+j);
                durationSum += d;
                ConvexitySum += c;
            }
            MaculayDuration = durationSum/(Frequency*BondValue);
            ModifiedDuration = MaculayDuration/(1 + ratePerPeriod);
            double ConvexitySumDivisor = 1/(Math.pow(Frequency,2));
            double Convexity = ConvexitySumDivisor*(ConvexitySum/BondValue);
        }

        String sBond = df.format(BondValue);
        Bond.setText(sBond);
        String sMaculay = df.format(MaculayDuration);
        Maculay.setText(sMaculay);
        String sModified = df.format(ModifiedDuration);
        Modified.setText(sBond);
    }

    /**
     * Returns coupon times the annuity factor plus face times the discount factor, all per payment
     * period. With face 1000, coupon 5, yield 5, 2 years annual: period 2, rate 0.05, coupon 50,
     * annuity factor 1.8594, discount factor 0.9070, so 50 × 1.8594 + 1000 × 0.9070 ≈ 1000. With 0
     * years the discount factor is 1 and the annuity factor 0, so the value equals face.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private double calculateBondValue(Double faceValue,
                                      Double couponRate,
                                      Double yieldToMaturity,
                                      Integer years){
        String sFrequency = spinnerFrequency.getSelectedItem().toString();

        // Starts at annual so a label matching none of the four comparisons still gives a nonzero
        // divisor.
        Double Frequency = 1.0;

        if (Objects.equals(sFrequency, "Monthly")) {
            Frequency = 12.0;
        }
        if (Objects.equals(sFrequency, "Quarterly")) {
            Frequency = 4.0;
        }
        if (Objects.equals(sFrequency, "Semiannually")) {
            Frequency = 2.0;
        }
        if (Objects.equals(sFrequency, "Annually")) {
            Frequency = 1.0;
        }

        // Years is whole, so period is a whole number of payments; for 2 years monthly it is 24.
        Double period = years.intValue() * Frequency;

        //Calculate the rate per period
        Double ratePerPeriod = yieldToMaturity/100/Frequency;

        //Calculate the coupon payment per peridod
        Double coupon = faceValue * (couponRate/100) / Frequency;

        //Calculate PV Interest factor of Annuity (P)
        Double pvInterestFactorAnnuity = (1 - 1/(Math.pow((1 + ratePerPeriod),period))) /ratePerPeriod;
        // A yield of 0 makes this 0/0; its limit is the number of periods.
        if (ratePerPeriod == 0) pvInterestFactorAnnuity = period;

        //Calculate PV Interest Factor (F)
        Double pvInterestFactor = 1/(Math.pow((1+ratePerPeriod), period));

        //CALCULATE BOND VALUE
        Double bondValue = coupon * (pvInterestFactorAnnuity) + faceValue * pvInterestFactor;

        return  bondValue;
    }

    /**
     * Sums each payment's present value weighted by its period number, then divides by frequency
     * times the bond value so the result is in years, not periods. In the 1000/5/5/2 annual
     * example: 47.619 × 1 + 952.381 × 2 = 1952.381, divided by 1 × 1000 gives 1.952.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private double calculateMaculayDuration(double faceValue,
                                            double couponRate,
                                            double yieldToMaturity,
                                            double years){
        String sFrequency = spinnerFrequency.getSelectedItem().toString();

        // Same label-to-frequency mapping as calculateBondValue; the four methods each repeat it,
        // so all copies must change together.
        Double Frequency = 1.0;

        if (Objects.equals(sFrequency, "Monthly")) {
            Frequency = 12.0;
        }
        if (Objects.equals(sFrequency, "Quarterly")) {
            Frequency = 4.0;
        }
        if (Objects.equals(sFrequency, "Semiannually")) {
            Frequency = 2.0;
        }
        if (Objects.equals(sFrequency, "Annually")) {
            Frequency = 1.0;
        }

        Double period = Frequency * years;

        //Calculate the rate per period
        Double ratePerPeriod = yieldToMaturity/100/Frequency;

        //Calculate the coupon payment per peridod
        Double coupon = (couponRate/100) * faceValue / Frequency;

        double convexitySum = 0.0;
        double durationSum = 0.0;
        double cashFlow = 0.0;
        // Runs for periods 1 through period; period is whole, so the last pass matches i == period
        // and adds the face value to that coupon. With 0 years the loop does not run.
        for(int i=1; i < period+1; i++)
        {
            if(i!= period){
                cashFlow = coupon;
            }

            else{
                cashFlow = coupon + faceValue;
            }
            double pvOfCashFlow = cashFlow / (Math.pow((1+ratePerPeriod),i));

            double d = pvOfCashFlow * i;
            double c = pvOfCashFlow * (1 / Math.pow((1 + ratePerPeriod),2))*((Math.pow(i,2))+i);
            durationSum += d;
            convexitySum += c;
        }

        // Years is narrowed to int for the bond value; callers already pass whole years, so this
        // matches the period used in the loop.
        double bv = calculateBondValue(faceValue, couponRate, yieldToMaturity, (int)years);

        // A face value of 0 also makes the coupon 0, so both the sum and the bond value are 0 and
        // the result is NaN, which is what shows while the face field is blank or 0.
        double mDuration = durationSum/(Frequency * bv);

        return  mDuration;
    }

    /**
     * Divides Macaulay duration by one plus the per-period yield; in the annual example 1.952 /
     * 1.05 ≈ 1.859. A yield of 0 returns Macaulay duration unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private double calculateModifiedDuration(double faceValue,
                                             double couponRate,
                                             double yieldToMaturity,
                                             double years){
        String sFrequency = spinnerFrequency.getSelectedItem().toString();

        Double Frequency = 1.0;

        if (Objects.equals(sFrequency, "Monthly")) {
            Frequency = 12.0;
        }
        if (Objects.equals(sFrequency, "Quarterly")) {
            Frequency = 4.0;
        }
        if (Objects.equals(sFrequency, "Semiannually")) {
            Frequency = 2.0;
        }
        if (Objects.equals(sFrequency, "Annually")) {
            Frequency = 1.0;
        }

        //Calculate the rate per period
        Double ratePerPeriod = yieldToMaturity/100/Frequency;

        // Macaulay duration reads the spinner again, so both reads see the same selection only
        // because nothing changes it between them on the UI thread.
        double maculayDuration = calculateMaculayDuration(faceValue, couponRate, yieldToMaturity, years);

        double modifiedDuration = maculayDuration/(1+ratePerPeriod);

        return modifiedDuration;

    }

    /**
     * Adds each payment's present value times (i² + i), discounted by a further (1 + rate)², then
     * divides by the bond value and frequency squared to express the result in years squared. In
     * the annual example: 47.619 / 1.1025 × 2 ≈ 86.38 plus 952.381 / 1.1025 × 6 ≈ 5183.02, so
     * 5269.41 / 1000 ≈ 5.269.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private double calculateConvexity(double faceValue,
                                      double couponRate,
                                      double yieldToMaturity,
                                      double years){
        String sFrequency = spinnerFrequency.getSelectedItem().toString();

        Double Frequency = 1.0;

        if (Objects.equals(sFrequency, "Monthly")) {
            Frequency = 12.0;
        }
        if (Objects.equals(sFrequency, "Quarterly")) {
            Frequency = 4.0;
        }
        if (Objects.equals(sFrequency, "Semiannually")) {
            Frequency = 2.0;
        }
        if (Objects.equals(sFrequency, "Annually")) {
            Frequency = 1.0;
        }

        Double bondValue = calculateBondValue(faceValue, couponRate, yieldToMaturity, (int)years);

        Double period = Frequency * years;
        //Calculate the rate per period
        Double ratePerPeriod = yieldToMaturity/100/Frequency;

        //Calculate the coupon payment per peridod
        Double coupon = (couponRate/100) * faceValue / Frequency;

        Double convexitySum = 0.0;
        double cashFlow = 0.0;
        // Uses the same period range and final-payment rule as the Macaulay loop, so both measures
        // weight the same cash flows.
        for(int i=1; i < period+1; i++)
        {
            if(i!= period){
                cashFlow = coupon;
            }

            else{
                cashFlow = coupon + faceValue;
            }
            double pvOfCashFlow = cashFlow / (Math.pow((1+ratePerPeriod),i));

            double c = pvOfCashFlow * (1 / Math.pow((1 + ratePerPeriod),2))*((Math.pow(i,2))+i);
            convexitySum = convexitySum + c;
        }

        // As with duration, a face value of 0 makes this 0/0 and returns NaN.
        Double convexity = convexitySum/(bondValue*(Math.pow(Frequency,2)));

        return convexity;
    }

    /**
     * Adds the main menu items and enables the Up arrow in the toolbar.
     */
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
        boolean result;

        // Up returns to the parent activity that NavUtils looks up for this activity; the settings
        // item opens the share chooser instead of a settings screen; anything else goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_settings:
                share();
                return true;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
    /**
     * Sends a fixed plain-text subject and body through ACTION_SEND, wrapped in a chooser so the
     * user picks the receiving app each time.
     */
    private void share() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "www.sample-calculator.example";
        String shareSub = "www.sample-calculator.example";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using..."));
    }

}
