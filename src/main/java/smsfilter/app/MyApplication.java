package smsfilter.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

/**
 * The application; gives the rest of the app its context, strings and toasts.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; the static helpers dereference it, so they only work after that.
     */
    private static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final Context getContext() {
        return instance;
    }

    public static final MyApplication getInstance() {
        return instance;
    }

    public static final String getResString(int resId) {
        return instance.getString(resId);
    }

    public static final void showToast(int resId, int duration) {
        Toast.makeText(instance, resId, duration).show();
    }

    /**
     * A random id made once and kept, so this phone's contact keys differ from those in a file
     * exported on another phone.
     */
    public static final String getIdSuffix() {
        SharedPreferences prefs = instance.getSharedPreferences("SmsFilterPrefs", MODE_PRIVATE);
        String suffix = prefs.getString("ID_SUFFIX", null);
        if (suffix == null) {
            // The first eight characters of a random UUID's text form, i.e. its first block of hex
            // digits.
            suffix = UUID.randomUUID().toString().substring(0, 8);
            // commit writes synchronously, so the suffix is stored before it is returned.
            prefs.edit().putString("ID_SUFFIX", suffix).commit();
        }
        return suffix;
    }

    public static final String getOwnPackage() {
        return instance.getPackageName();
    }
}
