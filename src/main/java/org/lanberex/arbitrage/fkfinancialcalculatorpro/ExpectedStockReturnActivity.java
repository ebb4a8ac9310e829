/*
 * Computes the probability-weighted expected return and standard deviation of two stocks over a
 * table of scenario rows, and shows a description page from app assets on a second tab. Typing in
 * the period field makes addLayout append rows, each with a probability field and one return field
 * per stock. Pressing Calculate hands the same period to calculate, which reads those rows back.
 * The two methods share only view ids: row i uses i for probability, (i + 3) * 100 for stock A and
 * (i + 2) * 10 for stock B, so rows must be added before calculate can find them.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class ExpectedStockReturnActivity extends AppCompatActivity {


    private static String report = "";

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_stock_return);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabHost tabhost = (TabHost) findViewById(R.id.tabHost); // initiate TabHost
        TabHost.TabSpec spec; // Reusable TabSpec for each tab
        // Initiate the TabHost
        tabhost.setup();
        // Each tab's content is a view already in the layout, picked by id, and its label matches
        // its tag.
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
        // If the layout has no web view, the description tab stays empty and loading is skipped
        // instead of failing.
        if (wd != null) {
            wd.loadUrl("file:///android_asset/expreturn_description.html");
        }
        // Declared final because both listeners below capture them.
        final TableLayout tablelayout = (TableLayout) findViewById(R.id.table_expected);
        final EditText ePeriod = (EditText) findViewById(R.id.edit_periodExp);

        // Calculate does not add rows; it reads the rows that typing the period already created
        // through the watcher.
        Button calculate = (Button) findViewById(R.id.button_Calculate);
        calculate.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View view) {
                String sPeriod = null;
                if (ePeriod != null) {
                    sPeriod = ePeriod.getText().toString();
                }

                // An empty period field clears every scenario row, keeping the header row, and is
                // treated as zero, so calculate then reads no rows.
                if (Objects.equals(sPeriod, "")) {
                    sPeriod = "0.0";
                    if (tablelayout != null) {
                        System.out.println("Child Counter :" + tablelayout.getChildCount());
                        tablelayout.removeViews(1, tablelayout.getChildCount() - 1);
                    }

                }
                // The period is a row count compared against an Integer index, so a fractional
                // value rounds up: 2.5 reads rows 0, 1 and 2.
                Double Period = Double.parseDouble(sPeriod);

                calculate(Period);
            }
        });
        // Only afterTextChanged acts; the other two callbacks are required by the interface and
        // left empty.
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
                String sPeriod = null;
                if (ePeriod != null) {
                    sPeriod = ePeriod.getText().toString();
                }
                // Same clearing as in the button handler, so emptying the field leaves only the
                // header row.
                if (Objects.equals(sPeriod, "")) {
                    sPeriod = "0.0";
                    if (tablelayout != null) {
                        System.out.println("Child Counter :" + tablelayout.getChildCount());

                        tablelayout.removeViews(1, tablelayout.getChildCount() - 1);

                    }
                }
                // Text that is not a number yet, such as a lone '.', becomes 0, so no rows are
                // added while typing.
                Double Period = Double.valueOf(0);
                try {
                    Period = Double.parseDouble(sPeriod);
                } catch (NumberFormatException e) {

                    Period = 0.0;
                }
                // Rows are only ever appended: lowering the period from 5 to 3 keeps five rows,
                // and only an empty field removes them.
                addLayout(Period);

            }
        };
        ePeriod.addTextChangedListener(textChanged);

    }

    /**
     * Fills four result views with the expected return and standard deviation of stocks A and B,
     * all in percent. Each row's probability and returns are read as percents, and blank or
     * unparsable fields count as 0. Two passes are needed because each squared deviation uses the
     * finished expected return.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void calculate(Double period) {

        TableLayout tabley = (TableLayout) findViewById(R.id.table_expected);

        Double expResultA = 0.0;
        Double expResultB = 0.0;
        Double devAsquare = 0.0;
        Double devBsquare = 0.0;

        // Row i is read through the ids addLayout gave it, and the loop bound is the same period
        // that sized the table.
        for (Integer i = 0; i < period; i++) {

            System.out.println("girildi");
            EditText edit_prob = (EditText) tabley.findViewById(i);
            String sProb = edit_prob.getText().toString();

            if (Objects.equals(sProb, "")) {

                sProb = "0.0";
            }
            Double p = Double.valueOf(0);
            // Partial input such as '-' or '.' counts as 0 instead of aborting the sum.
            try {
                p = Double.parseDouble(sProb);
            } catch (NumberFormatException e) {

                p = 0.0;
            }

            // Stock A's field in row i, e.g. id 300 for row 0 and 400 for row 1.
            EditText edit_stock_a = (EditText) tabley.findViewById((i + 3) * 100);
            String sA = edit_stock_a.getText().toString();


            if (Objects.equals(sA, "")) {
                sA =String.valueOf(0);

            }
            Double a = Double.valueOf(0);
            try {
                a = Double.parseDouble(sA);
            } catch (NumberFormatException e) {

                a = 0.0;
            }

            System.out.println(String.valueOf(a));
            // Stock B's field in row i, e.g. id 20 for row 0 and 30 for row 1.
            EditText edit_stock_b = (EditText) tabley.findViewById((i + 2) * 10);
            String sB = edit_stock_b.getText().toString();


            if (Objects.equals(sB, "")) {
                sB = "0.0";

            }
            Double b = Double.valueOf(0);
            try {
                b = Double.parseDouble(sB);
            } catch (NumberFormatException e) {

                b = 0.0;
            }
            System.out.println(String.valueOf(b));

            // Probability and return are turned from percents into fractions, multiplied, and
            // scaled back to percent: p = 50 and a = 10 give 0.5 * 0.1 * 100 = 5.
            Double exp_a = (p / 100) * (a / 100);
            Double exp_b = (p / 100) * (b / 100);
            expResultA = expResultA + exp_a * 100;
            expResultB = expResultB + exp_b * 100;


        }
        // The second pass rereads the same fields, now that expResultA and expResultB are
        // complete, to sum probability-weighted squared deviations.
        for (Integer j = 0; j < period; j++) {


            EditText edit_prob = (EditText) tabley.findViewById(j);
            String sProb = edit_prob.getText().toString();


            if (Objects.equals(sProb, "")) {

                sProb = "0.0";
            }
            Double p = Double.valueOf(0);
            try {
                p = Double.parseDouble(sProb);
            } catch (NumberFormatException e) {

                p = 0.0;
            }

            EditText edit_stock_a = (EditText) tabley.findViewById((j + 3) * 100);
            String sA = edit_stock_a.getText().toString();


            if (Objects.equals(sA, "")) {
                sA = "0.0";

            }
            Double a = Double.valueOf(0);
            try {
                a = Double.parseDouble(sA);
            } catch (NumberFormatException e) {

                a = 0.0;
            }


            EditText edit_stock_b = (EditText) tabley.findViewById((j + 2) * 10);
            String sB = edit_stock_b.getText().toString();


            if (Objects.equals(sB, "")) {
                sB = "0.0";

            }
            Double b = Double.valueOf(0);
            try {
                b = Double.parseDouble(sB);
            } catch (NumberFormatException e) {

                b = 0.0;
            }

            // Kept in fraction units, not percent: with two rows of p = 50 and A returns 10 and
            // 20, the mean is 15. Each term is then 0.5 * (0.10 - 0.15)^2 = 0.00125, and the two
            // sum to 0.0025.
            Double varA = (p / 100) * Math.pow(a / 100 - expResultA / 100, 2);
            Double varB = (p / 100) * Math.pow(b / 100 - expResultB / 100, 2);
            devAsquare = devAsquare + varA;
            devBsquare = devBsquare + varB;

        }

        System.out.println("çıkıldı");

        // An English-locale number format keeps '.' as the decimal point whatever the device
        // language, and rounds to at most three decimals.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        // Square root of the fraction-unit variance, scaled back to percent: sqrt(0.0025) * 100 =
        // 5 for the example above.
        Double standA = Math.sqrt(devAsquare) * 100;
        Double standB = Math.sqrt(devBsquare) * 100;
        TextView text_stand_a = (TextView) findViewById(R.id.standardStockA);
        String standarda = df.format(standA);
        text_stand_a.setText(standarda + "%");

        TextView text_stand_b = (TextView) findViewById(R.id.standardStockB);
        String standardb = df.format(standB);
        text_stand_b.setText(standardb + "%");


        TextView text_stock_a = (TextView) findViewById(R.id.expectedStockA);
        String expA = df.format(expResultA);
        text_stock_a.setText(expA + "%");
        TextView text_Stock_b = (TextView) findViewById(R.id.expectedStockB);
        String expB = df.format(expResultB);

        text_Stock_b.setText(expB + "%");

    }

    /**
     * Extends the table up to period rows and gives each row's fields the ids that calculate looks
     * up.
     */
    private void addLayout(Double period) {
        TableLayout table = (TableLayout) findViewById(R.id.table_expected);
        // The child count includes the header row, so count - 1 is the number of scenario rows
        // already present and the index of the next one.
        Integer count = table.getChildCount();

        // With only the header (count 1) and period 3, rows 0, 1 and 2 are added; if the table
        // already has that many, nothing happens.
        for (Integer i = count - 1; i < period; i++) {
            // Each row is inflated from the row layout with no parent and is attached by addView
            // below.
            TableRow tRow = (TableRow) TableRow.inflate(this, R.layout.expected_return_table_row, null);

            TextView text_year = (TextView) tRow.findViewById(R.id.text_year);
            EditText edit_prob = (EditText) tRow.findViewById(R.id.edit_prob);
            EditText edit_stockA = (EditText) tRow.findViewById(R.id.edit_stock_a);
            EditText edit_StockB = (EditText) tRow.findViewById(R.id.edit_stock_b);
            // The visible label is 1-based while the ids use the 0-based index.
            Integer k = i + 1;
            text_year.setText(String.valueOf(k));
            edit_prob.setId(i);
            edit_prob.setKeyListener(SignedDecimalKeyListener.getInstance());
            System.out.println(i);

            edit_stockA.setId((i + 3) * 100);
            edit_stockA.setKeyListener(SignedDecimalKeyListener.getInstance());
            System.out.println((i + 3) * 10);
            edit_StockB.setId((i + 2) * 10);
            edit_StockB.setKeyListener(SignedDecimalKeyListener.getInstance());
            System.out.println((i + 2) * 10);
            // The raw input type only picks a numeric keyboard and leaves the key listener set
            // above in place to filter keys.
            edit_prob.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edit_stockA.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            edit_StockB.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // Appended after the last row, so table order matches the index i.
            table.addView(tRow);

        }

    }

    /**
     * Returning true shows the menu; the Up button can be enabled here because setSupportActionBar
     * ran in onCreate.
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
