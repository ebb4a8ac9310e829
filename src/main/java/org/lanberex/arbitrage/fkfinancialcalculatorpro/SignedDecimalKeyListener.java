package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.text.method.DigitsKeyListener;

/**
 * Key listener of the numeric fields: digits, one leading minus sign and one decimal point. The
 * point is always '.', whatever the device locale, so that Double.parseDouble reads what was typed.
 */
public class SignedDecimalKeyListener extends DigitsKeyListener {

    private static SignedDecimalKeyListener instance;

    private SignedDecimalKeyListener() {
        super(true, true);
    }

    public static SignedDecimalKeyListener getInstance() {
        if (instance == null) instance = new SignedDecimalKeyListener();
        return instance;
    }
}
