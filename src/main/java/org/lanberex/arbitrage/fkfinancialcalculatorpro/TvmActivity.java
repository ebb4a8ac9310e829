/*
 * Time-value-of-money calculator screen with five number fields (present value, future value,
 * number of periods, interest rate in percent, payment) and two spinners, one for compounding
 * frequency and one for payment timing. Each of the five buttons reads every field except its own,
 * treats blanks as 0, solves one formula for its unknown and writes the result back into that
 * field, so a result becomes input for later clicks. The calculate_ methods follow the same steps:
 * map the frequency label to periods per year, turn the percent rate into a per-period rate, set
 * due to 1 for BEG, then apply the compound-interest and annuity formula, or, for the rate, search
 * for it by bisection. A second tab shows a bundled HTML description, and the menu offers Up
 * navigation and a plain-text share.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class TvmActivity extends AppCompatActivity {
    private ArrayAdapter<String> dataAdapterFrequency;
    private ArrayAdapter<String> dataAdapterMode;
    /**
     * Spinner labels for compounding frequency. The calculate_ methods compare the selected item
     * with these same literals using ==, which matches because the adapter hands back the array's
     * own String objects and equal literals are one interned object.
     */
    private String[] frequencies = { "Annually", "Semiannually", "Quarterly", "Monthly" } ;
    /**
     * BEG sets due to 1, which scales each payment's value by (1+i) because it is paid at the
     * start of its period. END leaves the annuity factor as it is.
     */
    private String[] modes = { "BEG", "END" } ;
    private Spinner spinnerFrequency;
    private Spinner spinnerMode;
    private FirebaseAnalytics mFirebaseAnalytics;

    private static String report = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvm);
        TabHost host = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab on a TabHost taken from a layout, or adding the tabs
        // fails.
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

        // Neither spinner is given a selection, so they start on their first items, Annually and
        // BEG.
        this.spinnerFrequency = (Spinner) this.findViewById(R.id.spinnerFrequency);
        this.dataAdapterFrequency = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, this.frequencies);
        this.dataAdapterFrequency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerFrequency.setAdapter(this.dataAdapterFrequency);

        this.spinnerMode = (Spinner) this.findViewById(R.id.spinnerMode);
        this.dataAdapterMode = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, this.modes);
        this.dataAdapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerMode.setAdapter(this.dataAdapterMode);

        //FutureValue
        final Button FvButton = (Button) findViewById(R.id.FvButton);
        final Button PvButton = (Button) findViewById(R.id.PvButton);

        //Period
        final Button PeriodButton = (Button) findViewById(R.id.PeriodButton);

        //InterestRate
        final Button InterestRate = (Button) findViewById(R.id.InterestButton);
        final Button PaymentButton = (Button) findViewById(R.id.buttonPMT);

        final EditText PresentText = (EditText) findViewById(R.id.PresentText);
        // Each input field gets the shared SignedDecimalKeyListener instance, and its key rules
        // decide what text reaches Double.parseDouble in the handlers.
        if (PresentText!=null) PresentText.setKeyListener(SignedDecimalKeyListener.getInstance());
        final EditText FutureText = (EditText) findViewById(R.id.FutureText);
        if (FutureText!=null) FutureText.setKeyListener(SignedDecimalKeyListener.getInstance());
        final EditText PeriodText = (EditText) findViewById(R.id.PeriodText);
        if (PeriodText!=null) PeriodText.setKeyListener(SignedDecimalKeyListener.getInstance());
        final EditText InterestText = (EditText) findViewById(R.id.InterestText);
        if (InterestText!=null) InterestText.setKeyListener(SignedDecimalKeyListener.getInstance());
        final EditText paymentText = (EditText) findViewById(R.id.paymentText);
        if (paymentText!=null) paymentText.setKeyListener(SignedDecimalKeyListener.getInstance());
        //WebView
        final WebView web = (WebView) findViewById(R.id.webView);
        // The Description tab's content is a page bundled in the app's assets.
        web.loadUrl("file:///android_asset/tvm_description.html");


        FvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FutureValue(v);

            }

            // Solves for the future value from PV, N, rate and payment. The FV field is never read
            // here, only overwritten with the result.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void FutureValue (View v) {
                double pv = 0;
                double period = 0;
                double rate = 0;
                double payment = 0;
                String mode = "";
                String frequency = "";

                //PV
                String PresentString = PresentText.getText().toString();
                // An empty field counts as 0, so the other inputs can be left blank when they
                // don't apply. A field that fails to parse, such as a lone "-" or ".", stays at
                // its preset 0 too, as in every handler here.
                if (Objects.equals(PresentString, "")) PresentString = "0";
                try
                {
                    pv = Double.parseDouble(PresentString);
                } catch (NumberFormatException ignored) {}

                //N
                String PeriodString = PeriodText.getText().toString();
                if (Objects.equals(PeriodString, "")) PeriodString = "0";
                try
                {
                    period = Double.parseDouble(PeriodString);
                } catch (NumberFormatException ignored) {}

                //i
                String InterestString = InterestText.getText().toString();
                if (Objects.equals(InterestString, "")) InterestString = "0";
                try
                {
                    rate = Double.parseDouble(InterestString);
                } catch (NumberFormatException ignored) {}

                //Payment
                String PaymentString = paymentText.getText().toString();
                if (Objects.equals(PaymentString, "")) PaymentString = "0";
                try
                {
                    payment = Double.parseDouble(PaymentString);
                } catch (NumberFormatException ignored) {}

                // Set BEG or END mode
                mode = spinnerMode.getSelectedItem().toString();

                // Frequency
                frequency = spinnerFrequency.getSelectedItem().toString();

                //Future
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                // Locale.ENGLISH keeps '.' as the decimal point on every device, so
                // Double.parseDouble can read the written result back on a later click. A number
                // instance shows at most three fraction digits, so 1234.56789 becomes "1234.568",
                // and with grouping off no thousands separators appear.
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                double solution = calculate_FV(pv, period, rate, payment, mode, frequency);
                String SolText = df.format(solution) ;
                // The rounded text, not the full double, is what any later PV, N, rate or payment
                // click reads from this field.
                FutureText.setText(SolText);
            }
        });

        PvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentValue(v);

            }

            // Solves for the present value from FV, N, rate and payment, and overwrites only the
            // PV field.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void PresentValue (View v) {
                double fv = 0;
                double period = 0;
                double rate = 0;
                double payment = 0;
                String mode = "";
                String frequency = "";

                //FutureValue
                String FutureValueString = FutureText.getText().toString();
                if (Objects.equals(FutureValueString, "")) FutureValueString = "0";
                try
                {
                    fv = Double.parseDouble(FutureValueString);
                } catch (NumberFormatException ignored) {}

                //N
                String PeriodString = PeriodText.getText().toString();
                if (Objects.equals(PeriodString, "")) PeriodString = "0";
                try
                {
                    period = Double.parseDouble(PeriodString);
                } catch (NumberFormatException ignored) {}

                //i
                String InterestString = InterestText.getText().toString();
                if (Objects.equals(InterestString, "")) InterestString = "0";
                try
                {
                    rate = Double.parseDouble(InterestString);
                } catch (NumberFormatException ignored) {}

                //Payment
                String PaymentString = paymentText.getText().toString();
                if (Objects.equals(PaymentString, "")) PaymentString = "0";
                try
                {
                    payment = Double.parseDouble(PaymentString);
                } catch (NumberFormatException ignored) {}

                // Set BEG or END mode
                mode = spinnerMode.getSelectedItem().toString();

                // Frequency
                frequency = spinnerFrequency.getSelectedItem().toString();

                //Present

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                // calculate_PV takes fv, rate, period in that order, unlike calculate_FV's pv,
                // period, rate, so arguments must match each signature by position.
                double solution = calculate_PV(fv, rate, period, payment, mode, frequency);
                String SolText = df.format(solution) ;

                PresentText.setText(SolText);
            }
        });


        PeriodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Period(v);

            }

            // Solves for the number of periods from FV, PV, rate and payment.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void Period (View v)
            {
                double fv = 0;
                double period = 0;
                double pv = 0;
                double rate = 0;
                double payment = 0;
                String mode = "";
                String frequency = "";

                //FutureValue
                String FutureValueString = FutureText.getText().toString();
                if (Objects.equals(FutureValueString, "")) FutureValueString = "0";
                try
                {
                    fv = Double.parseDouble(FutureValueString);
                } catch (NumberFormatException ignored) {}

                // Present Value
                String PresentValueString = PresentText.getText().toString();
                if (Objects.equals(PresentValueString, "")) PresentValueString = "0";
                try
                {
                    pv = Double.parseDouble(PresentValueString);
                } catch (NumberFormatException ignored) {}

                //i
                String InterestString = InterestText.getText().toString();
                if (Objects.equals(InterestString, "")) InterestString = "0";
                try
                {
                    rate = Double.parseDouble(InterestString);
                } catch (NumberFormatException ignored) {}

                //Payment
                String PaymentString = paymentText.getText().toString();
                if (Objects.equals(PaymentString, "")) PaymentString = "0";
                try
                {
                    payment = Double.parseDouble(PaymentString);
                } catch (NumberFormatException ignored) {}

                // Set BEG or END mode
                mode = spinnerMode.getSelectedItem().toString();

                // Frequency
                frequency = spinnerFrequency.getSelectedItem().toString();

                //Period
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                // N comes back in compounding periods, not years: with Monthly selected, a result
                // of 24 means two years.
                double solution = calculate_Period(pv, fv, rate, payment, mode, frequency);

                String SolText = df.format(solution) ;

                PeriodText.setText(SolText);

                //WriteReport
                writeReport(pv,fv,solution,rate);
            }
        });


        InterestRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Interest(v);

            }
            // Solves for the annual rate from FV, N, PV and payment. The rate field is the target,
            // so it is not parsed.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void Interest (View v)
            {
                double fv = 0;
                double period = 0;
                double pv = 0;
                double payment = 0;
                String mode = "";
                String frequency = "";

                //FutureValue
                String FutureValueString = FutureText.getText().toString();
                if (Objects.equals(FutureValueString, "")) FutureValueString = "0";
                // A field that fails to parse, such as a lone "-" or ".", stays at its preset 0
                // instead of ending the click.
                try
                {
                    fv = Double.parseDouble(FutureValueString);
                } catch (NumberFormatException ignored) {}

                //Period
                String PeriodString = PeriodText.getText().toString();
                if (Objects.equals(PeriodString, "")) PeriodString = "0";
                try
                {
                    period = Double.parseDouble(PeriodString);
                } catch (NumberFormatException ignored) {}

                // Present Value
                String PresentValueString = PresentText.getText().toString();
                if (Objects.equals(PresentValueString, "")) PresentValueString = "0";
                try
                {
                    pv = Double.parseDouble(PresentValueString);
                } catch (NumberFormatException ignored) {}

                //Payment
                String PaymentString = paymentText.getText().toString();
                if (Objects.equals(PaymentString, "")) PaymentString = "0";
                try
                {
                    payment = Double.parseDouble(PaymentString);
                } catch (NumberFormatException ignored) {}

                // Set BEG or END mode
                mode = spinnerMode.getSelectedItem().toString();

                // Frequency
                frequency = spinnerFrequency.getSelectedItem().toString();

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                // The search returns a percent, the same unit the other handlers divide by 100
                // after reading InterestText.
                double solution = calculate_RATE(pv, fv, period, payment, mode, frequency);
                String SolText = df.format(solution) ;
                InterestText.setText(SolText);
            }});


        PaymentButton.setOnClickListener(new View.OnClickListener() {
            // Solves for the payment from FV, N, PV and rate, and overwrites only the payment
            // field.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                double fv = 0;
                double period = 0;
                double pv = 0;
                double rate = 0;
                String mode = "";
                String frequency = "";

                //FutureValue
                String FutureValueString = FutureText.getText().toString();
                if (Objects.equals(FutureValueString, "")) FutureValueString = "0";
                try
                {
                    fv = Double.parseDouble(FutureValueString);
                } catch (NumberFormatException ignored) {}

                //Period
                String PeriodString = PeriodText.getText().toString();
                if (Objects.equals(PeriodString, "")) PeriodString = "0";
                try
                {
                    period = Double.parseDouble(PeriodString);
                } catch (NumberFormatException ignored) {}

                // Present Value
                String PresentValueString = PresentText.getText().toString();
                if (Objects.equals(PresentValueString, "")) PresentValueString = "0";
                try
                {
                    pv = Double.parseDouble(PresentValueString);
                } catch (NumberFormatException ignored) {}

                //i
                String InterestString = InterestText.getText().toString();
                if (Objects.equals(InterestString, "")) InterestString = "0";
                try
                {
                    rate = Double.parseDouble(InterestString);
                } catch (NumberFormatException ignored) {}


                // Set BEG or END mode
                mode = spinnerMode.getSelectedItem().toString();

                // Frequency
                frequency = spinnerFrequency.getSelectedItem().toString();

                NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
                DecimalFormat df = (DecimalFormat) nf;
                df.setGroupingUsed(false);

                // calculate_Payment takes (pv, fv, period, rate), an order that differs from the
                // other calculate_ methods.
                double solution = calculate_Payment(pv, fv, period, rate, mode, frequency);
                String SolText = df.format(solution) ;
                paymentText.setText(SolText);
            }});


    }
    //Logic
    private double calculate_FV(double pv, double period, double rate, double payment,
                                String mode, String frequency){

        // Computes fv = (1+i)^n·pv + ((1+i)^n − 1)/i·pmt·(1+i·due), where i is the per-period rate
        // and n the number of periods. With pv=1000, n=2, 10% Annually and pmt=100, it gives
        // 1.21·1000 + 2.1·100 = 1420 at END, and 1441 at BEG, where the 210 becomes 231. PV and
        // payment add with the same sign; no cash-flow sign flip is applied.
        double freq = 0;
        double ratePerPeriod;
        double due ;
        double fv;


        // Frequency labels map to compounding periods per year. A label matching none of the four
        // leaves freq at its preset value.
        if (frequency == "Semiannually") {
            freq = 2;
        }
        if (frequency == "Monthly") {
            freq = 12;
        }
        if (frequency == "Annually") {
            freq = 1;
        }
        if (frequency == "Quarterly") {
            freq = 4;
        }
        // equivalentRateOfRate gets equal old and new compounding counts, so it returns the
        // nominal rate, and dividing by freq gives the per-period rate. For example, 12% Monthly
        // gives 0.12/12 = 0.01.
        ratePerPeriod = this.equivalentRateOfRate(rate / 100, freq, freq) / freq;
        if (mode == "BEG"){
            due = 1;
        } else {
            due=0;
        }

        fv = (Math.pow(1+ratePerPeriod, period) *pv) + (Math.pow((1+ratePerPeriod), period) -1)/ratePerPeriod* payment *
                (1 + ratePerPeriod*due);
        // At a zero rate the annuity factor ((1+i)^n − 1)/i is 0/0; its limit is n, so each
        // payment adds at face value.
        if (ratePerPeriod == 0) fv = pv + payment * period;

        return fv;

    }

    /**
     * Inverts the calculate_FV formula. It subtracts the payments' value at period n from fv and
     * discounts the rest over n periods. With fv=1210, 10% Annually, n=2 and pmt=0, the result is
     * 1210/1.21 = 1000.
     */
    private double calculate_PV (double fv, double rate, double period, double payment,
                                  String mode, String frequency)
    {
        double freq = 1;
        Double ratePerPeriod;
        Double due ;
        Double pv;

        if (frequency == "Semiannually") {
            freq = 2;
        }
        if (frequency == "Monthly") {
            freq = 12;
        }
        if (frequency == "Annually") {
            freq = 1;
        }
        if (frequency == "Quarterly") {
            freq = 4;
        }
        ratePerPeriod = this.equivalentRateOfRate(rate/100, freq, freq)/freq;
        if (mode == "BEG"){
            due = 1.0;
        } else {
            due=0.0;
        }

        // factor is the payment stream's value at period n, the same annuity term that
        // calculate_FV adds.
        Double factor = ((Math.pow((1+ratePerPeriod), period) -1)/ratePerPeriod)*payment*(1+ ratePerPeriod*due);
        Double div = (fv - factor);
        Double div2 = Math.pow((1+ratePerPeriod), period);
        pv = div/div2;
        // At a zero rate the annuity factor is 0/0; its limit n gives fv minus the payments.
        if (ratePerPeriod == 0) pv = fv - payment * period;

        return pv;

    }

    /**
     * There is no closed form for the rate here, so it searches for the annual rate at which the
     * calculate_FV formula reproduces fv, and returns it as a percent.
     */
    private double calculate_RATE (double pv, double fv, double period, double payment,
                                   String mode, String frequency){
        double freq = 1;
        double fv_guess;
        double ratePerPeriod;
        double due ;
        double low = 0;
        double high = 1;
        double c = 0;
        double guess ;
        Integer MAX_ITERATIONS = 1000;

        if (frequency == "Semiannually") {
            freq = 2;
        }
        if (frequency == "Monthly") {
            freq = 12;
        }
        if (frequency == "Annually") {
            freq = 1;
        }
        if (frequency == "Quarterly") {
            freq = 4;
        }
        if (mode == "BEG"){
            due = 1;
        } else {
            due=0;
        }
        // Bisection search for the rate between 0 and 1
        while (true) {
            // guess is an annual rate as a fraction between 0 and 1 (0% to 100%). It goes to
            // equivalentRateOfRate as is, without the /100 used elsewhere, and is always above 0
            // because it is a midpoint.
            guess = (low +high)/2;
            ratePerPeriod = this.equivalentRateOfRate(guess, freq, freq) / freq;
            fv_guess = (Math.pow((1 + ratePerPeriod), period) * pv) + (Math.pow((1 + ratePerPeriod), period) - 1) / ratePerPeriod * payment *
                    (1 + ratePerPeriod * due);
            // A trial future value below the target means the guess is too low, so the lower bound
            // moves up. This relies on fv_guess rising with the rate, which holds for positive n
            // with pv and payment not negative. Trace for pv=1000, fv=1210, n=2, Annually: the
            // guesses 0.5 (2250), 0.25 (1562.5) and 0.125 (1265.6) lower high, 0.0625 (1128.9)
            // raises low, and the halving closes in on 0.1, which is returned as 10.
            if ((fv_guess - fv) < 0){
                low = guess;
            } else {
                high = guess;
            }
            // The counter check runs before the tolerance check, so the loop ends after at most
            // 1002 passes. If no rate within 0–100% fits, the result ends close to 100 when the
            // needed rate is higher, or close to 0 when it is lower.
            if (c > MAX_ITERATIONS) {
                return guess*100;
            }
            c = c+1;
            // Written as !(diff > tolerance), this also ends the loop when fv_guess is NaN,
            // because any comparison with NaN is false.
            if (!(Math.abs(fv_guess - fv) > 0.000001)) {
                return guess*100;
            }

        }
    }



    /**
     * Solves the calculate_FV formula for the payment. With pv=1000, fv=1420, n=2, 10% Annually
     * and END, it gives (1420 − 1210)·0.1/(0.21·1) = 100.
     */
    private double calculate_Payment(double pv, double fv, double period, double rate, String mode, String frequency)
    {    //pmt = (fv - fv_absolute*pv)*ratePerPeriod/((1+ratePerPeriod*due)*(fv_absolute-1))

        double freq = 1;
        Double ratePerPeriod;
        double due ;
        Double pmt;

        if (frequency == "Semiannually") {
            freq = 2;
        }
        if (frequency == "Monthly") {
            freq = 12;
        }
        if (frequency == "Annually") {
            freq = 1;
        }
        if (frequency == "Quarterly") {
            freq = 4;
        }


        ratePerPeriod = this.equivalentRateOfRate(rate/100, freq, freq)/freq;
        if (mode == "BEG"){
            due = 1;
        } else {
            due=0;
        }

        pmt = (fv -  (Math.pow(1+ratePerPeriod, period)*pv))*ratePerPeriod/((Math.pow(1+ratePerPeriod, period) -1)*(1+ratePerPeriod*due));
        // At a zero rate this is 0/0; fv = pv + n·payment then gives the payment directly.
        if (ratePerPeriod == 0) pmt = (fv - pv) / period;

        return pmt;
    }

    /**
     * Rearranges fv + A = (1+i)^n·(pv + A), with A = pmt·(1+i·due)/i, and takes logs. With
     * pv=1000, fv=1210, pmt=0 and 10% Annually, it gives ln(1.21)/ln(1.1) = 2 periods. When
     * (A+fv)/(A+pv) is not positive, Math.log yields NaN and that becomes the result.
     */
    private double calculate_Period (double pv, double fv, double rate, double payment, String mode, String frequency)
    { //N= log((PMT*(1+i*due)/i+FV)/(PMT*(1+i*due)/i+PV))/log(1+i)

        double freq = 1;
        double ratePerPeriod;
        double due ;
        double solution;
        if (frequency == "Semiannually") {
            freq = 2;
        }
        if (frequency == "Monthly") {
            freq = 12;
        }
        if (frequency == "Annually") {
            freq = 1;
        }
        if (frequency == "Quarterly") {
            freq = 4;
        }
        ratePerPeriod = this.equivalentRateOfRate(rate / 100, freq, freq) / freq;

        if (mode == "BEG"){
            due = 1;
        } else {
            due=0;
        }

        solution = Math.log((payment*(1+(ratePerPeriod*due))/ratePerPeriod + fv)/
                (payment*(1+(ratePerPeriod*due))/ratePerPeriod + pv))/ Math.log(1+ratePerPeriod);
        // At a zero rate A and ln(1+i) are infinite and 0; fv = pv + n·payment gives n directly.
        if (ratePerPeriod == 0) solution = (fv - pv) / payment;

        return solution;
    }


    //Equivalent Rate
    private double equivalentRateOfRate(double rate, double compounding,
                                        double newCompounding) {
        // Converts a nominal annual rate compounded `compounding` times a year into the nominal
        // rate for `newCompounding` times a year with the same effective yield. It takes (1 +
        // r/m)^(m/k) − 1 for one new period, then multiplies by k. For 12% monthly to quarterly:
        // 1.01^3 − 1 = 0.030301, ×4 = 0.121204. Each calculate_ method passes equal counts, so for
        // them the result equals rate.
        Double x = Math.pow(rate / compounding + 1, compounding / newCompounding);

        return (x -1) * newCompounding;
    }

    /**
     * Runs the same conversion, then divides by newCompounding to get the rate for one new period.
     * For 12% monthly to quarterly: 0.121204/4 = 0.030301.
     */
    private double equivalentRatePerPeriodWithRate(double rate,
                                                   double compounding, double newCompounding) {
        Double i = this.equivalentRateOfRate(rate, compounding, newCompounding);
        return i / newCompounding;
    }

    private void writeReport(double pv, double fv, double period, double rate){
    }

    /**
     * Inflates the main menu and turns on the Up arrow, whose click arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    /**
     * Up goes to the parent screen, and the action_settings item shares. Any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // navigateUpFromSameTask needs a parent activity declared for this activity in the
                // manifest.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_settings:
                share();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends plain text through ACTION_SEND inside a chooser, so the user picks the receiving app
     * each time.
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
