/*
 * Finds the launcher by querying the package manager for this package's MAIN/LAUNCHER intent, so
 * the test follows the manifest rather than a class name. It then reads each row's text_formula
 * view and clicks the last row.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherListsTheSevenCalculatorsAndOpensTheStockList() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one activity may declare the launcher intent.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        ListView list = activity.findViewById(R.id.list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with no convertView, with the list as parent.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.text_formula);
            labels.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("\nTvm Calculator\n", "\nROI Calculator\n", "\nBOND Calculator\n",
                "\nTip Calculator\n", "\nNet Present Value Calculator\n",
                "\nCompound Interest Calculator\n", "\nSTOCK Calculator\n"), labels);

        // Row 6 is the STOCK Calculator label; its click must start StockActivity, as recorded in
        // the activity's started-intent queue.
        list.getAdapter().getView(6, null, list).performClick();
        assertEquals(StockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
