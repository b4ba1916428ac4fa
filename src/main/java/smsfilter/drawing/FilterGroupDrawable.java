/*
 * Draws a filter-group row background as two filled bands, a narrow line at the left edge and a
 * coloured block toward the right, leaving the gap between them unpainted. create wraps a pressed
 * and a normal instance in a StateListDrawable. The colours and unit width live in static fields
 * that the first constructed instance loads from resources and every later instance reuses.
 */
package smsfilter.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import singulapps.smsfilter.pro.R;

import smsfilter.app.MyApplication;

public final class FilterGroupDrawable extends Drawable {

	/**
	 * Set true before loading, so the resources are read once per process.
	 */
	private static boolean colorsLoaded = false;
	
	private static int pressedColor;
    /**
     * Stays 1 until the first instance loads the real dimension.
     */
    private static float unitWidth = 1;
    private static int idleColor;
    private static int expandedColor;
    private static int lineColor;
    private static int expandingColor;

    
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private final boolean pressed, expanding;
    private final int width;

	public static final StateListDrawable create(int width, boolean expanding) {
		final Context context = MyApplication.getContext() ;
		final StateListDrawable ret = new StateListDrawable();
		// The pressed state is added first because StateListDrawable uses the first matching
		// entry, and the empty set then matches every other state.
		ret.addState(new int[] { android.R.attr.state_pressed }, new FilterGroupDrawable(context, width, true, expanding));
		ret.addState(new int[0], new FilterGroupDrawable(context, width, false, expanding));
		return ret;
	}

    private FilterGroupDrawable(Context context, int width, boolean pressed, boolean expanding) {
    	this.width = width;
    	this.pressed = pressed;
    	this.expanding = expanding;
    	if (!colorsLoaded) {
    		colorsLoaded = true;
    		final Resources res = context.getResources();
    		idleColor = res.getColor(R.color.filter_gr_idle);
    		pressedColor = res.getColor(R.color.filter_gr_prsd);
    		expandedColor = res.getColor(R.color.filter_gr_exp);
    		lineColor = res.getColor(R.color.filter_gr_line);
    		expandingColor = res.getColor(R.color.filter_gr_line_exp);

    		unitWidth = res.getDimensionPixelOffset(R.dimen.filter_unit_width);
    	}
	}
    
    @Override
	public void draw(Canvas canvas) {
        final Rect bounds = getBounds();

        rect.left = bounds.left;
        rect.right = bounds.right;
        rect.top = bounds.top;
        rect.bottom = bounds.bottom;
        
        float lineWidth = unitWidth;
        lineWidth *= expanding ? 1.4f : 1f;
        // For example, a unitWidth of 10 gives a 10 px line, or 14 when expanding, and anything
        // under 4 px is raised to 4.
        lineWidth = Math.max(4, lineWidth);
        float leftWidth = lineWidth;
        // The right band starts width minus one unit from the left edge, so width 100 and unit 10
        // start it at 90. It never starts before the line ends.
        final float rightWidth = Math.max(lineWidth, width - unitWidth);
                
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(expanding ? expandingColor : lineColor);
        
        rect.right = bounds.left + leftWidth;
        canvas.drawRect(rect, paint);
        
        // Pressed takes priority over expanding, which takes priority over idle.
        paint.setColor(pressed ? pressedColor : expanding ? expandedColor : idleColor);
        rect.left = bounds.left + rightWidth;
        rect.right = bounds.right;
        canvas.drawRect(rect, paint);
        
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}	
    
}
