/*
 * Popup touch interceptor that closes the group menu when a touch lands outside the popup view's
 * on-screen bounds.
 */
package smsfilter.classes;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener
{
    private GroupMenuPopup menu;
    
    OutsideTouchListener(GroupMenuPopup menu)
    {
    	this.menu = menu;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Raw coordinates are used because the bounds below are taken in screen space.
        int tx = (int) event.getRawX();
        int ty = (int) event.getRawY();
        int[] origin = new int[2];
        v.getLocationOnScreen(origin);
        int left = origin[0];
        int top = origin[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        boolean isInside = tx >= left && tx <= right && ty >= top && ty <= bottom;
        if (!isInside) {
            this.menu.popup.dismiss();
        }
        // Returning false lets the popup handle the touch as usual; points on the edges count as
        // inside.
        return false;
    }
}
