package org.lanberex.arbitrage.fkfinancialcalculatorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** What the tests do as a user: start a screen, type into a field, pick a spinner entry, read a view. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types one character at a time, so the key listener filters and the watchers run on each. */
    static void type(Activity activity, int field, String keys) {
        type((EditText) activity.findViewById(field), keys);
    }

    static void type(EditText edit, String keys) {
        for (char key : keys.toCharArray()) {
            edit.getText().append(key);
        }
    }

    static void clear(Activity activity, int field) {
        ((EditText) activity.findViewById(field)).getText().clear();
    }

    static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity activity, int button) {
        activity.findViewById(button).performClick();
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static double number(Activity activity, int view) {
        return Double.parseDouble(text(activity, view).replace(",", ""));
    }
}
