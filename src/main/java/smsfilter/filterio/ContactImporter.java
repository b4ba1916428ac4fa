/*
 * Saves the sender of a journal entry into the filter store, then asks the refresher to redraw. It
 * prefers a key built from the stored contact. If the entry has no contact key, or loading or
 * adding that contact fails, it falls back to the phone number.
 */
package smsfilter.filterio;

import smsfilter.app.MyApplication;
import smsfilter.classes.FilterCallback;
import smsfilter.classes.FilterEditor;
import smsfilter.classes.SmsFilterTypes;
import smsfilter.classes.SmsFilterTypes.Contact;

/**
 * Imports from journal entry to contact filter.
 */
public class ContactImporter {
    public final FilterEditor store;
    public final FilterCallback refresher;

    public ContactImporter (FilterEditor s, FilterCallback rch) {
        store = s;
        refresher = rch;
    }

    public void saveSender (InboxEntry entry) {
        boolean hasId = false;

        if (entry.contactKey != null) {
            Contact c = new Contact();
            hasId = SmsFilterTypes.loadContactById (entry.contactKey, c);
            // The key is the contact id, a dash and the app's id suffix. For id 42, this gives
            // "42-" followed by the suffix.
            String key = (String.valueOf (c.contactId) + '-' + MyApplication.getIdSuffix());
            // hasId stays true only if both the contact load and the store insert succeed; only
            // then is the contact cached under the same key.
            hasId = hasId && FilterEditor.addEntry(store, "\u01bf" + key, true);
            if (hasId) {
                store.contacts.put (key, c);
            }
        }

        if (! hasId) { // добавляем номер телефона
            FilterEditor.addEntry(store, "\u01be" + entry.phoneNumber, true);
        }

        refresher.refresh();
    }
}
