package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric leaves Activity.navigateUpTo unshadowed, so Up would start nothing: this shadow
 * starts the parent intent that it is given. It is set for every test in robolectric.properties,
 * since a shadow set on one test class alone clashes with activities shadowed before it.
 */
@Implements(Activity.class)
public class ShadowUpActivity extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(upIntent);
        return true;
    }
}
