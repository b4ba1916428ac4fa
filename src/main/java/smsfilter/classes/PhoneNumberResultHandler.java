/*
 * Takes a picked phone number from an activity result. If a number was read, it adds the number as
 * a prefixed editor entry and refreshes the list.
 */
package smsfilter.classes;

import android.app.Activity;
import android.content.Intent;

import smsfilter.app.ActivityResultHandler;
import smsfilter.io.SmsUtil;

final class PhoneNumberResultHandler implements ActivityResultHandler {

	private FilterEditor editor;
	private final FilterCallback callback;

	PhoneNumberResultHandler(FilterEditor editor, FilterCallback c) {
		this.editor = editor;
		this.callback = c;
	}
	
	@Override
	public final int getRequestCode() {
		return 258; 
	}

	@Override
	public final boolean onActivityResult(int result, Intent data) {
		if (result == Activity.RESULT_OK) {
			// One-element array used as an out parameter that readPickedNumber fills.
			final String[] number = new String[1]; 
			if (SmsUtil.readPickedNumber(data, number)) {
	    		// The result of addEntry is ignored here, unlike in ContactResultHandler.
	    		FilterEditor.addEntry(editor, String.valueOf('\u01be') + number[0], true);
	        	callback.refresh();
			}
        }
		// The result is reported as handled even when the pick was cancelled.
		return true;
	}
		
}
