/*
 * Watches touches on the popup menu and closes the menu when a touch lands outside the bounds of
 * the touched view.
 */
package smsfilter.filterio;

import android.view.MotionEvent;
import android.view.View;

/**
 * Options menu touch events.
 */
final class MenuTouchListener implements View.OnTouchListener {
    private OptionsMenu menu;

    MenuTouchListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final boolean onTouch (View v, MotionEvent e) {
        final int touchX = (int) e.getRawX();
        final int touchY = (int) e.getRawY();

        // dismiss the menu when the touch lies outside its view
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0], top = location[1], width = v.getWidth(), height = v.getHeight();
        // The bounds are inclusive. For a view at left 100 with width 200, x values from 100 to
        // 300 count as inside.
        boolean result = !(touchX < left || touchX > left + width || touchY < top
                || touchY > top + height);

        if (!result) {
            menu.popup.dismiss();
        }

        // Returning false leaves the event unconsumed, so the popup's normal touch handling still
        // runs.
        return false;
    }
}
