/*
 * Clicks every row of both list screens and checks which activity each click starts. It then
 * builds that activity from the started intent and checks that it opens on its Calculator tab and
 * has a Description tab. It also checks that CustomAdapterNpv gives one row per label, each with
 * an empty input.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Package-visible so that ScreenMenuTest can tell which screens go Up to MainActivity.
     */
    static final List<Class<? extends Activity>> MAIN_ROWS = Arrays.asList(
            TvmActivity.class, RoiActivity.class, BondActivity.class, TipCalculator.class,
            NpvActivity.class, CompoundActivity.class, StockActivity.class);

    private static final List<Class<? extends Activity>> STOCK_ROWS = Arrays.asList(
            CapitalActivity.class, WaActivity.class, ConstantGrowthActivity.class,
            NonConstantActivity.class, ExpectedStockReturnActivity.class,
            HoldingPeriodReturnActivity.class, BlackScholesActivity.class);

    @Test
    public void everyRowOpensItsScreenOnItsCalculatorTab() {
        clickEachRow(Screens.start(MainActivity.class), MAIN_ROWS);
        clickEachRow(Screens.start(StockActivity.class), STOCK_ROWS);
    }

    private void clickEachRow(Activity list, List<Class<? extends Activity>> expected) {
        ListView view = list.findViewById(R.id.list);
        // The row count must match the expected list, so an added or removed row fails here before
        // any click.
        assertEquals(expected.size(), view.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            view.getAdapter().getView(i, null, view).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against its own intent.
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(expected.get(i).getName(), started.getComponent().getClassName());

            Activity screen = Robolectric.buildActivity(expected.get(i), started).setup().get();
            // StockActivity is a list with no tab host, so only its start is checked.
            if (screen instanceof StockActivity) continue;
            // The ROI screen names its tab host differently from the others.
            View host = screen.findViewById(screen instanceof RoiActivity ? R.id.tabHostRoi : R.id.tabHost);
            assertEquals("Calculator", ((TabHost) host).getCurrentTabTag());
            assertNotNull(shadowOf((TabHost) host).getSpecByTag("Description"));
        }
    }

    @Test
    public void npvAdapterGivesOneRowPerLabel() {
        NpvActivity npv = Screens.start(NpvActivity.class);
        String[] labels = {"Cash Flow0", "Cash Flow1", "Cash Flow2"};
        // A count of 3 with an empty second array shows the rows follow the labels.
        CustomAdapterNpv adapter = new CustomAdapterNpv(npv, labels, new String[0]);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < labels.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.text_name)).getText().toString());
            assertEquals("", ((EditText) row.findViewById(R.id.edit_name)).getText().toString());
        }
    }
}
