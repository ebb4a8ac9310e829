/*
 * Checks the three things each calculator screen shares, screen by screen over PAGES. Its WebView
 * loads a description page from the app assets, Up starts the parent list, and the share item
 * opens a chooser around a plain-text send. Up starts an activity here only because
 * ShadowUpActivity makes navigateUpTo start its intent.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** What every calculator screen offers beside its calculator: Description tab, Up and share. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMenuTest {

    /**
     * LinkedHashMap keeps insertion order, so screens are visited and failures reported in the
     * order listed; the keys also drive the Up and share tests.
     */
    private static final Map<Class<? extends Activity>, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put(TvmActivity.class, "tvm_description.html");
        PAGES.put(RoiActivity.class, "roi_description.html");
        PAGES.put(BondActivity.class, "bond_description.html");
        PAGES.put(TipCalculator.class, "tip_description.html");
        PAGES.put(NpvActivity.class, "npv_description.html");
        PAGES.put(CompoundActivity.class, "cmp_description.html");
        PAGES.put(CapitalActivity.class, "capm_description.html");
        PAGES.put(WaActivity.class, "wacc_description.html");
        PAGES.put(ConstantGrowthActivity.class, "cgrowth_description.html");
        PAGES.put(NonConstantActivity.class, "NonconstantGrowth.html");
        PAGES.put(ExpectedStockReturnActivity.class, "expreturn_description.html");
        PAGES.put(HoldingPeriodReturnActivity.class, "hpr_description.html");
        PAGES.put(BlackScholesActivity.class, "blackscholes_description.html");
    }

    @Test
    public void descriptionTabLoadsAnAssetPageThatExists() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String> page : PAGES.entrySet()) {
            Activity screen = Screens.start(page.getKey());
            WebView web = screen.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + page.getValue(), shadowOf(web).getLastLoadedUrl());
            // Opening the asset proves the file exists, and reading one byte proves it is not
            // empty.
            try (InputStream in = screen.getAssets().open(page.getValue())) {
                assertTrue(page.getValue(), in.read() >= 0);
            }
        }
    }

    @Test
    public void upGoesToTheParentList() {
        for (Class<? extends Activity> screen : PAGES.keySet()) {
            // Screens in NavigationTest.MAIN_ROWS go Up to MainActivity, every other screen to
            // StockActivity.
            assertUpTo(screen, NavigationTest.MAIN_ROWS.contains(screen) ? MainActivity.class : StockActivity.class);
        }
        assertUpTo(StockActivity.class, MainActivity.class);
    }

    private void assertUpTo(Class<? extends Activity> screen, Class<? extends Activity> parent) {
        Activity activity = Screens.start(screen);
        // The menu is created first and must report true before its home item is clicked.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        // The simple name in the message tells which screen failed.
        assertEquals(screen.getSimpleName(), parent.getName(), up.getComponent().getClassName());
    }

    @Test
    public void shareItemOffersTheLinkAsPlainText() {
        for (Class<? extends Activity> screen : PAGES.keySet()) {
            if (screen == ExpectedStockReturnActivity.class || screen == HoldingPeriodReturnActivity.class) {
                continue; // their menus handle Up alone
            }
            Activity activity = Screens.start(screen);
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // Selecting action_settings is what starts the share chooser.
            activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent as EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            String link = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(screen.getSimpleName(), link.startsWith("www."));
            // The link is sent both as the text and as the subject.
            assertEquals(link, send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
