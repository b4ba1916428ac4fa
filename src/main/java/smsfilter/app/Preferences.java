/*
 * Shows the settings screen from the preferences XML. getSettings reads the stored values into a
 * FilterSettings, and each key that is absent keeps that class's default.
 */
package smsfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import singulapps.smsfilter.pro.R;

/**
 * The settings screen, and the settings it keeps.
 */
public final class Preferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    public static final FilterSettings getSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        FilterSettings settings = new FilterSettings();
        settings.enabled = prefs.getBoolean("notify", settings.enabled);
        settings.light = prefs.getBoolean("light", settings.light);
        // The action is stored as a string, so it has to be parsed; when nothing is stored, the
        // default 2 is turned into text and then parsed back.
        settings.defaultAction = Integer.parseInt(prefs.getString("defaultAction", "" + settings.defaultAction));
        return settings;
    }
}
