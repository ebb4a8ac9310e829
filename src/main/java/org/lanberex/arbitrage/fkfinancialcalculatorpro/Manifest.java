/*
 * Holds the C2D_MESSAGE permission name, built on the app's package name, as a string constant.
 */
package org.lanberex.arbitrage.fkfinancialcalculatorpro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="org.lanberex.arbitrage.fkfinancialcalculatorpro.permission.C2D_MESSAGE";
    }
}
