/*
 * Runs the app inside Robolectric and captures its main screen. When both SMS properties are set,
 * it saves a set whose one CustomFilter holds four built-in check entries, broadcasts the SMS, and
 * waits before building the activity. It then opens the journal tab when a sender was given, draws
 * the decor view into a bitmap saved as PNG, and prints each shown text.
 */
package smsfilter.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import smsfilter.classes.CustomFilter;
import smsfilter.classes.FilterCallback;

/**
 * Starts the app as the launcher does (run with -Dtest=StartApp). With -Dsms.sender and
 * -Dsms.text it first turns on the built-in checks and delivers that SMS to SmsReceiver.
 * Writes target/screen.png and prints the texts on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final String sender = System.getProperty("sms.sender");
        final String text = System.getProperty("sms.text");
        if (sender != null && text != null) {
            final FilterCallback filters = new FilterCallback(null);
            final CustomFilter checks = new CustomFilter();
            checks.addBlockUrlEntry();
            checks.addNumberInTextEntry();
            checks.addDiffLangEntry();
            checks.addSenderNotNumberEntry();
            filters.filters.add(checks);
            filters.save(null, 0);
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(Pdus.smsReceived(sender, text), null);
            ShadowLooper.idleMainLooper();
            // The receiver's work may not finish within the looper idle, so nine seconds of real
            // time pass before the activity reads the journal.
            Thread.sleep(9000);
        }
        final FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Only the sender is checked here, so a sender without text still switches to the journal
        // tab.
        if (sender != null) {
            activity.findViewById(singulapps.smsfilter.pro.R.id.tabJournal).performClick();
            // Advances two seconds of looper time so the page switch and journal loading finish
            // before drawing.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        final View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size from the layout done by setup(); NATIVE graphics
        // mode makes draw() produce real pixels.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
        printTexts(root);
    }

    /**
     * Walks the view tree depth-first and prints a parent's text before its children's. Only shown
     * TextViews are printed, which includes subclasses such as buttons and edit fields.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
