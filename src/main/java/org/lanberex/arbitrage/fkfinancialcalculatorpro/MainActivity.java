/*
 * Shows the launcher list: onCreate inflates activity_list and gives its ListView a CustomAdapter
 * built from the label and icon arrays below.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * The launcher: a list of the calculators. Each label is written exactly as CustomAdapter routes
 * it, newlines included.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * LauncherTest asserts these seven strings in this order, and clicking the seventh must start
     * StockActivity.
     */
    private String[] names = {
            "\nTvm Calculator\n",
            "\nROI Calculator\n",
            "\nBOND Calculator\n",
            "\nTip Calculator\n",
            "\nNet Present Value Calculator\n",
            "\nCompound Interest Calculator\n",
            "\nSTOCK Calculator\n"
    };

    /**
     * One icon per label, kept in the same order as names; LauncherTest checks only the label
     * order.
     */
    private int[] images = {
            R.drawable.icon_tvm,
            R.drawable.icon_roi,
            R.drawable.icon_bond,
            R.drawable.icon_tip,
            R.drawable.icon_npv,
            R.drawable.icon_compound,
            R.drawable.icon_stock
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new CustomAdapter(this, names, images));
    }
}
