package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

/**
 * The list of stock calculators. Each label is written exactly as CustomStock routes it. Up goes
 * to the parent that the manifest names.
 */
public class StockActivity extends AppCompatActivity {

    private String[] names = {
            "\n  Capital Asset Pricing Model\n",
            "\n  Weighted Average Cost of Capital\n",
            "\n  Constant Growth\n",
            "\n  Non-constant Growth\n",
            "\n  Expected Stock Return\n",
            "\n  Holding Period Return\n",
            "\n  Black Scholes\n"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new CustomStock(this, names));
    }
}
