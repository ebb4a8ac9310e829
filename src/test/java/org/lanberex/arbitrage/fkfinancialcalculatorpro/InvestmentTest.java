/*
 * Checks the bond, compound interest and CAPM screens by displayed text; number() strips grouping
 * commas when only an order is compared. The bond and compound tests change a spinner after typing
 * to show that results are recomputed from the same inputs. The CAPM tests press one solve button
 * per field.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.clear;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.number;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.pick;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.press;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.text;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bond, compound interest and CAPM. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest {

    /**
     * The four bond result views, compared by position with the arrays of expected text below.
     */
    private static final int[] BOND_RESULTS = {
            R.id.bondValue, R.id.maculayDuration, R.id.modifiedDuration, R.id.convexity};

    @Test
    public void bondValueDurationsAndConvexityFollowTheFrequency() {
        BondActivity bond = Screens.start(BondActivity.class);
        pick(bond, R.id.spinnerFrequency, 2); // Semiannually
        type(bond, R.id.editFace, "1000");
        type(bond, R.id.editCouponRate, "5");
        type(bond, R.id.editYield, "4");
        type(bond, R.id.editYears, "2");
        // Semiannual: 4 periods of a 25 coupon at 2%; modified duration is Macaulay over one
        // period of yield, 1.929 / 1.02 = 1.891.
        String[] semiannual = {"1019.039", "1.929", "1.891", "4.578"};
        for (int i = 0; i < BOND_RESULTS.length; i++) {
            assertEquals(semiannual[i], text(bond, BOND_RESULTS[i]));
        }
        pick(bond, R.id.spinnerFrequency, 3); // Annually
        // Annual: 50 / 1.04 + 1050 / 1.04^2 = 48.077 + 970.784 = 1018.861.
        assertEquals("1018.861", text(bond, R.id.bondValue));
        // Appending ".5" makes the years field read "2.5".
        type(bond, R.id.editYears, ".5"); // the periods count whole years, as the durations do
        assertEquals("1018.861", text(bond, R.id.bondValue));
        for (int i = 0; i < BOND_RESULTS.length; i++) {
            assertNotEquals(semiannual[i], text(bond, BOND_RESULTS[i]));
        }
    }

    @Test
    public void compoundInterestFollowsModeAndCompounding() {
        CompoundActivity compound = Screens.start(CompoundActivity.class);
        pick(compound, R.id.mode, 1); // END
        type(compound, R.id.principal_amount, "1000");
        type(compound, R.id.payment_monthly, "100");
        type(compound, R.id.annual_rate, "12");
        type(compound, R.id.period, "2");
        // 1000 plus 24 payments of 100 is 3,400; at 1% a month, 1000 × 1.01^24 + 100 × (1.01^24 −
        // 1) / 0.01 = 3,967.081, and the APY is 1.01^12 − 1 = 12.683%.
        assertEquals("3,400", text(compound, R.id.total_principal));
        assertEquals("3,967.081", text(compound, R.id.balance));
        assertEquals("567.081", text(compound, R.id.interest_amount));
        assertEquals("12.683", text(compound, R.id.APY));

        pick(compound, R.id.mode, 0); // BEG
        assertTrue(number(compound, R.id.balance) > 3967.081);

        String monthly = text(compound, R.id.balance);
        // Yearly compounding makes the APY equal the 12% rate.
        pick(compound, R.id.compounding, 3); // Yearly
        assertEquals("12", text(compound, R.id.APY));
        assertNotEquals(monthly, text(compound, R.id.balance));
    }

    @Test
    public void capmSolvesEachFieldFromTheOtherThree() {
        CapitalActivity capm = Screens.start(CapitalActivity.class);
        type(capm, R.id.editRFR, "2");
        type(capm, R.id.editERM, "6");
        type(capm, R.id.editBeta, "2");
        // 2 + 2 × (6 − 2) = 10.
        press(capm, R.id.buttonERS);
        assertEquals("10", text(capm, R.id.editERS));
        int[][] solve = {
                {R.id.editERM, R.id.buttonERM}, {R.id.editBeta, R.id.buttonBeta}, {R.id.editRFR, R.id.buttonRFR}};
        // Each field is restored before the next is cleared, so every solve sees the other three
        // filled; the risk-free rate, for one, comes back as (10 − 2 × 6) / (1 − 2) = 2.
        for (int[] field : solve) {
            String before = text(capm, field[0]);
            clear(capm, field[0]);
            press(capm, field[1]);
            assertEquals(before, text(capm, field[0]));
        }
    }

    @Test
    public void capmSolvesNothingWhileAFieldIsNotANumberYet() {
        CapitalActivity capm = Screens.start(CapitalActivity.class);
        type(capm, R.id.editERS, "10");
        type(capm, R.id.editERM, "6");
        type(capm, R.id.editBeta, "2");
        type(capm, R.id.editRFR, "-");
        int[][] solve = {
                {R.id.editERS, R.id.buttonERS}, {R.id.editERM, R.id.buttonERM}, {R.id.editBeta, R.id.buttonBeta}};
        // With the rate a lone "-", no button writes a value; had it counted as 0, the expected
        // return would become 2 × 6 = 12, not the typed 10.
        for (int[] field : solve) {
            String before = text(capm, field[0]);
            press(capm, field[1]);
            assertEquals(before, text(capm, field[0]));
        }
        clear(capm, R.id.editRFR);
        type(capm, R.id.editRFR, "2");
        clear(capm, R.id.editERS);
        type(capm, R.id.editERS, ".");
        // Had the "." counted as 0, the rate would be (0 − 12) / (1 − 2) = 12; instead it stays 2.
        press(capm, R.id.buttonRFR);
        assertEquals("2", text(capm, R.id.editRFR));
    }
}
