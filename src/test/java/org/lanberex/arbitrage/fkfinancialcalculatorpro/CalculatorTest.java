/*
 * Drives the calculator screens that compute as keys arrive or on a button press, all through the
 * Screens helpers. Keys are appended one character at a time, so each screen's key listener and
 * text watchers see every step. Spinners are set by position, and results are read back as
 * displayed text. Exact string assertions pin the output format, such as three decimals with
 * trailing zeros dropped. Several tests end with a lone "-" or "." to check how a screen treats
 * text that is not a number yet.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.clear;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.number;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.pick;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.press;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.text;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that compute as the user types or presses a button, with no rows of their own. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Test
    public void tvmSolvesEachOfItsFiveValues() {
        TvmActivity tvm = Screens.start(TvmActivity.class);
        pick(tvm, R.id.spinnerFrequency, 3); // Monthly
        type(tvm, R.id.PresentText, "1000");
        type(tvm, R.id.InterestText, "12");
        type(tvm, R.id.PeriodText, "12");
        // 12% a year paid monthly is 1% a period, so 1000 × 1.01^12 = 1126.825.
        press(tvm, R.id.FvButton);
        assertEquals("1126.825", text(tvm, R.id.FutureText));

        // Each value below is cleared and solved back from the fields still filled, so it should
        // return to the value it was built from, within 0.001.
        clear(tvm, R.id.PresentText);
        press(tvm, R.id.PvButton);
        assertEquals(1000, number(tvm, R.id.PresentText), 0.001);
        clear(tvm, R.id.PeriodText);
        press(tvm, R.id.PeriodButton);
        assertEquals(12, number(tvm, R.id.PeriodText), 0.001);
        clear(tvm, R.id.InterestText);
        press(tvm, R.id.InterestButton);
        assertEquals(12, number(tvm, R.id.InterestText), 0.001);

        clear(tvm, R.id.PresentText);
        type(tvm, R.id.PresentText, "0");
        clear(tvm, R.id.FutureText);
        type(tvm, R.id.FutureText, "1268.25");
        // With no present value, END needs 1268.25 / ((1.01^12 − 1) / 0.01) = 1268.25 / 12.6825 =
        // 100 a period.
        pick(tvm, R.id.spinnerMode, 1); // END
        press(tvm, R.id.buttonPMT);
        assertEquals(100, number(tvm, R.id.paymentText), 0.001);
        pick(tvm, R.id.spinnerMode, 0); // BEG: each payment earns one more period
        press(tvm, R.id.buttonPMT);
        // BEG gives the END payment divided by 1.01: 100 / 1.01 = 99.0099.
        assertEquals(99.01, number(tvm, R.id.paymentText), 0.001);
    }

    @Test
    public void tvmAtNoInterestAddsThePaymentsAndCountsALoneSignAsZero() {
        TvmActivity tvm = Screens.start(TvmActivity.class);
        // The interest field stays empty, so the expectations follow FV = PV + n × PMT: 0 + 12 ×
        // 100 = 1200; with FV at zero, PV = −1200 and the payment solves back to 1200 / 12 = 100.
        type(tvm, R.id.PresentText, "-");
        type(tvm, R.id.PeriodText, "12");
        type(tvm, R.id.paymentText, "100");
        press(tvm, R.id.FvButton);
        assertEquals("1200", text(tvm, R.id.FutureText));
        clear(tvm, R.id.PeriodText);
        press(tvm, R.id.PeriodButton);
        assertEquals("12", text(tvm, R.id.PeriodText));
        clear(tvm, R.id.FutureText);
        type(tvm, R.id.FutureText, "-");
        press(tvm, R.id.PvButton);
        assertEquals("-1200", text(tvm, R.id.PresentText));
        clear(tvm, R.id.paymentText);
        press(tvm, R.id.buttonPMT);
        assertEquals("100", text(tvm, R.id.paymentText));
    }

    @Test
    public void roiFollowsEachEdit() {
        RoiActivity roi = Screens.start(RoiActivity.class);
        type(roi, R.id.textInvestment, "1000");
        type(roi, R.id.textFV, "1500");
        type(roi, R.id.textYears, "2");
        assertEquals("500", text(roi, R.id.ViewGL));
        assertEquals("50", text(roi, R.id.ViewROI));
        assertEquals("25", text(roi, R.id.ViewAROI));
        // type appends, so the years field now reads "20" and the annualized return is 50 / 20 =
        // 2.5.
        type(roi, R.id.textYears, "0");
        assertEquals("2.5", text(roi, R.id.ViewAROI));
    }

    @Test
    public void roiTakesOneLeadingSignAndPointAndCountsALoneMinusAsZero() {
        RoiActivity roi = Screens.start(RoiActivity.class);
        // The key listener drops the minus that is not leading, the second point and the letter,
        // leaving "2.5".
        type(roi, R.id.textYears, "2-.5.x");
        assertEquals("2.5", text(roi, R.id.textYears));
        type(roi, R.id.textInvestment, "1000");
        // The lone "-" is taken as a future value of 0, so the gain is 0 − 1000 and the return is
        // −100%.
        type(roi, R.id.textFV, "-");
        assertEquals("-1000", text(roi, R.id.ViewGL));
        assertEquals("-100", text(roi, R.id.ViewROI));
    }

    @Test
    public void tipSplitsTheBill() {
        TipCalculator tip = Screens.start(TipCalculator.class);
        // 15% of 40 is 6, so the bill is 46 in all, 23 each for two people, 3 of it tip.
        type(tip, R.id.textTip, "15");
        type(tip, R.id.textBill, "40");
        type(tip, R.id.textPeople, "2");
        assertEquals("6", text(tip, R.id.tipValue));
        assertEquals("46", text(tip, R.id.totalValue));
        assertEquals("23", text(tip, R.id.totalPersonValue));
        assertEquals("3", text(tip, R.id.tipPerson));
        clear(tip, R.id.textBill);
        type(tip, R.id.textBill, "."); // not a number yet: the results wait for the next key
        assertEquals("0", text(tip, R.id.tipValue));
    }

    @Test
    public void waccWeighsEquityAndTaxedDebt() {
        WaActivity wa = Screens.start(WaActivity.class);
        type(wa, R.id.editCE, "10");
        type(wa, R.id.editCB, "5");
        type(wa, R.id.editEquity, "60");
        type(wa, R.id.editDebt, "40");
        // The tax is a fraction, not a percent: equity and debt weigh 0.6 and 0.4, so 0.6 × 10 +
        // 0.4 × 5 × (1 − 0.3) = 6 + 1.4 = 7.4.
        type(wa, R.id.editTax, "0.3");
        assertEquals("7.4", text(wa, R.id.textWacc));
    }

    @Test
    public void holdingPeriodReturnAddsIncome() {
        HoldingPeriodReturnActivity hpr = Screens.start(HoldingPeriodReturnActivity.class);
        type(hpr, R.id.initial_value, "100");
        type(hpr, R.id.ending_value, "110");
        // (110 − 100 + 5) / 100 is 15%; a lone point as income then counts as 0, giving 10.
        type(hpr, R.id.income, "5");
        assertEquals("15", text(hpr, R.id.holding_period_return));
        clear(hpr, R.id.income);
        type(hpr, R.id.income, ".");
        assertEquals("10", text(hpr, R.id.holding_period_return));
    }

    @Test
    public void constantGrowthPricesEitherDividend() {
        ConstantGrowthActivity cg = Screens.start(ConstantGrowthActivity.class);
        type(cg, R.id.editDividend, "2");
        type(cg, R.id.editGrowthRate, "5");
        type(cg, R.id.editRROR, "10");
        // From the current dividend, 2 × 1.05 / (0.10 − 0.05) = 42; taking 2 as the next dividend
        // gives 2 / 0.05 = 40.
        assertEquals("42", text(cg, R.id.textPOS));
        pick(cg, R.id.spinnerTypes, 1); // Next(D1)
        assertEquals("40", text(cg, R.id.textPOS));
        clear(cg, R.id.editGrowthRate);
        // A growth rate of "." counts as 0, so back on position 0 the price is 2 / 0.10 = 20.
        type(cg, R.id.editGrowthRate, ".");
        pick(cg, R.id.spinnerTypes, 0);
        assertEquals("20", text(cg, R.id.textPOS));
    }

    @Test
    public void blackScholesPricesCallAndPut() {
        BlackScholesActivity bs = Screens.start(BlackScholesActivity.class);
        type(bs, R.id.asset_price, "100");
        type(bs, R.id.exercise_price, "100");
        type(bs, R.id.time_to_expiration, "1");
        type(bs, R.id.standart_deviation, "20");
        type(bs, R.id.risk_free_rate, "5");
        // The prices keep put-call parity, 10.451 − 5.574 = 100 − 100e^−0.05 = 4.877, and the two
        // deltas differ by 1.
        assertEquals("10.451", text(bs, R.id.call_price));
        assertEquals("5.574", text(bs, R.id.put_price));
        assertEquals("0.637", text(bs, R.id.call_delta));
        assertEquals("-0.363", text(bs, R.id.put_delta));
        clear(bs, R.id.risk_free_rate);
        // The price shown with the rate field empty is kept, so a lone point must give the same
        // result as no rate at all.
        String noRate = text(bs, R.id.call_price);
        type(bs, R.id.risk_free_rate, ".");
        assertEquals(noRate, text(bs, R.id.call_price));
    }
}
