/*
 * Exercises the screens whose table rows are built from a typed period count. The tests find rows
 * by index in the table layout, fill their EditTexts, press the calculate button and read the
 * results. The NPV and expected-return tables keep a header at index 0, while the non-constant
 * growth table starts with year rows and ends with its button.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.clear;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.number;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.press;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.text;
import static org.lanberex.arbitrage.fkfinancialcalculatorpro.Screens.type;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens whose input rows grow with the period that the user types. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    /** Types each value into the EditTexts of a row, left to right. */
    private static void fill(TableRow row, String... values) {
        int value = 0;
        // Children that are not EditTexts, such as row labels, are skipped without using up a
        // value; values beyond the fields are ignored.
        for (int i = 0; i < row.getChildCount() && value < values.length; i++) {
            if (row.getChildAt(i) instanceof EditText) {
                EditText edit = (EditText) row.getChildAt(i);
                // Cleared first, so refilling a row inside a loop replaces the old value instead
                // of appending to it.
                edit.getText().clear();
                type(edit, values[value++]);
            }
        }
    }

    @Test
    public void npvAndIrrOfTheCashFlowRows() {
        NpvActivity npv = Screens.start(NpvActivity.class);
        TableLayout table = npv.findViewById(R.id.table_npv);
        type(npv, R.id.editDiscountRate, "10");
        type(npv, R.id.editPeriod, "2");
        // The header plus rows Cash Flow0 and Cash Flow1.
        assertEquals(3, table.getChildCount());
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("Cash Flow0", ((TextView) first.findViewById(R.id.textNpvRow)).getText().toString());
        fill(first, "-100");
        fill((TableRow) table.getChildAt(2), "121");
        // −100 + 121 / 1.1 = 10, and 121 / 1.21 = 100 makes the IRR 21%.
        press(npv, R.id.calculate);
        assertEquals("10", text(npv, R.id.text_npv));
        assertEquals("21", text(npv, R.id.text_irr));

        clear(npv, R.id.editPeriod);
        assertEquals(1, table.getChildCount());
    }

    @Test
    public void irrAbove100PercentOfALoanOrOfNone() {
        NpvActivity npv = Screens.start(NpvActivity.class);
        TableLayout table = npv.findViewById(R.id.table_npv);
        type(npv, R.id.editPeriod, "2");
        // Returns of 150% and 10%; the last pair is 0 then −110, which never changes sign, so no
        // rate exists and the result reads NaN.
        String[][] flows = {{"-100", "250", "150"}, {"100", "-110", "10"}, {"-", "-110", "NaN"}};
        for (String[] flow : flows) {
            fill((TableRow) table.getChildAt(1), flow[0]);
            fill((TableRow) table.getChildAt(2), flow[1]);
            press(npv, R.id.calculate);
            assertEquals(flow[2], text(npv, R.id.text_irr));
        }
        type(npv, R.id.editDiscountRate, "."); // a lone sign or point counts as 0
        // The discount rate field was empty, so "." is its only key, and the NPV is 0 − 110.
        press(npv, R.id.calculate);
        assertEquals("-110", text(npv, R.id.text_npv));
    }

    @Test
    public void nonConstantGrowthPricesTheYearRows() {
        NonConstantActivity nc = Screens.start(NonConstantActivity.class);
        TableLayout table = nc.findViewById(R.id.table_lay);
        type(nc, R.id.edit_period, "2");
        type(nc, R.id.edit_dividend, "2");
        // Two year rows plus the calculate button as the last child.
        assertEquals(3, table.getChildCount());
        assertEquals(R.id.calculateNC, table.getChildAt(2).getId());
        // The result fits each row read as required return then growth: dividends 2.2 and 2.244
        // and a year-2 price of 2.244 × 1.02 / 0.10 = 22.889, discounted at 12%, give 22.
        fill((TableRow) table.getChildAt(0), "12", "10");
        fill((TableRow) table.getChildAt(1), "12", "2");
        press(nc, R.id.calculateNC);
        assertEquals(22, number(nc, R.id.priceofStock), 1e-9);
    }

    @Test
    public void nonConstantGrowthKeepsTheFieldsOfTenYearsApart() {
        NonConstantActivity nc = Screens.start(NonConstantActivity.class);
        TableLayout table = nc.findViewById(R.id.table_lay);
        type(nc, R.id.edit_period, "10");
        type(nc, R.id.edit_dividend, "2");
        for (int year = 0; year < 10; year++) {
            fill((TableRow) table.getChildAt(year), "10", "-"); // a lone sign counts as 0
        }
        // With no growth and 10% every year, a dividend of 2 is worth 2 / 0.10 = 20.
        press(nc, R.id.calculateNC);
        assertEquals(20, number(nc, R.id.priceofStock), 1e-9);
        clear(nc, R.id.edit_dividend);
        type(nc, R.id.edit_dividend, ".");
        press(nc, R.id.calculateNC);
        assertEquals(0, number(nc, R.id.priceofStock), 0);
    }

    @Test
    public void expectedReturnAndDeviationOfTheScenarioRows() {
        ExpectedStockReturnActivity exp = Screens.start(ExpectedStockReturnActivity.class);
        TableLayout table = exp.findViewById(R.id.table_expected);
        type(exp, R.id.edit_periodExp, "2");
        assertEquals(3, table.getChildCount());
        // Rows read probability, then A's return, then B's: A averages 0.5 × 10 + 0.5 × 20 = 15
        // with deviation 5, and B averages 5 with deviation 15.
        fill((TableRow) table.getChildAt(1), "50", "10", "20");
        fill((TableRow) table.getChildAt(2), "50", "20", "-10");
        press(exp, R.id.button_Calculate);
        assertEquals("15%", text(exp, R.id.expectedStockA));
        assertEquals("5%", text(exp, R.id.expectedStockB));
        assertEquals("5%", text(exp, R.id.standardStockA));
        assertEquals("15%", text(exp, R.id.standardStockB));

        clear(exp, R.id.edit_periodExp); // the header stays, so the scenarios start again from 1
        type(exp, R.id.edit_periodExp, "1");
        // The header plus one scenario row.
        assertEquals(2, table.getChildCount());
        assertNull(table.getChildAt(0).findViewById(R.id.text_year));
    }
}
