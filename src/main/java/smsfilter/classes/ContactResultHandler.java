/*
 * Receives the result of a contact pick and loads that contact. If the contact has phone numbers,
 * it records the contact as an editor entry and in the editor's contact map, then refreshes the
 * list.
 */
package smsfilter.classes;

import android.app.Activity;
import android.content.Intent;

import smsfilter.app.ActivityResultHandler;
import smsfilter.app.MyApplication;
import smsfilter.io.WriterUtil;

final class ContactResultHandler implements ActivityResultHandler {

	private FilterEditor editor;
	private final FilterCallback callback;

	ContactResultHandler(FilterEditor editor, FilterCallback c) {
		this.editor = editor;
		this.callback = c;
	}
	
	@Override
	public final int getRequestCode() {
		return 256; 
	}

	@Override
	public final boolean onActivityResult(int result, Intent data) {
		if (result == Activity.RESULT_OK) {
            try {
            	final SmsFilterTypes.Contact c = new SmsFilterTypes.Contact();
            	final boolean hasNumbers = SmsFilterTypes.loadContact(data.getData(), c);
            	// The key joins the contact id and the application's id suffix with a dash, so id
            	// 42 gives "42-" followed by the suffix.
            	final String cid = c.contactId + "-" + MyApplication.getIdSuffix();
            	if (hasNumbers) {
		    		// The contact is cached under the same key only when addEntry reports that the
		    		// entry was added.
		    		if (FilterEditor.addEntry(editor, String.valueOf('\u01bf') + cid, true)) {
		    			editor.contacts.put(cid, c);
		    		}
            	}
	        	// This runs whenever loading did not throw, even when the contact had no numbers.
	        	callback.refresh();
	        	
			} catch (Exception e) {
				WriterUtil.logException();
			}
        }
		return true;
	}
		
}
