package smsfilter.classes;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import smsfilter.app.MyApplication;
import smsfilter.io.WriterUtil;

/**
 * Base for filter groups. It holds an optional list adapter to refresh and provides contact
 * lookups.
 */
public abstract class SmsFilterTypes extends FilterGroupSource {
	
	protected FilterListAdapter adapter = null;

	/**
	 * Fills contact from the contacts row at uri and adds all of its phone numbers. Returns true
	 * only if the row reports HAS_PHONE_NUMBER as "1".
	 */
	public static final boolean loadContact(Uri uri, SmsFilterTypes$Contact contact) {
	    String hasPhone = "";
	    {  
	        Cursor cursor = null, phones = null;
	        try {
	            
	            final ContentResolver cr = MyApplication.getContext().getContentResolver();
	            cursor = cr.query(uri, null, null, null, null);

	            if (cursor.moveToFirst()) {
	                        
	                contact.contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
	                
	                contact.displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
	                hasPhone = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
	            }
	            // The phone query runs even when the contact row was empty; contactId then stays
	            // at its prior value.
	            phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contact.contactId }, null);
	            while (phones.moveToNext()) {
	            	final String num = phones.getString(phones.getColumnIndex(Phone.NUMBER));
	                contact.phoneNumbers.add(num);
	            }
	            
	        } catch (Exception e) {
	        	WriterUtil.flushWriter();

	        } finally {
	            if (cursor != null) cursor.close();
	            if (phones != null) phones.close();
	        }
		}
		return hasPhone.equals("1");
	}

	public static final boolean loadContactById(String id, SmsFilterTypes$Contact contact) { 
	    return loadContact(Uri.parse("content://com.android.contacts/contacts/" + id), contact);
	}
	
	protected abstract boolean applyFilter(final String entry, final int matchType);
	
	public final void notifyChanged() {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public final void attachAdapter(FilterListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Notifies listeners first, then calls applyFilter with a null entry and match type 0.
	 */
	public final void reset() {
		notifyChanged();
		applyFilter(null, 0);
	}

}
