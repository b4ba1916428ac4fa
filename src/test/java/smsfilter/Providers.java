package smsfilter;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.ContactsContract;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

/**
 * Test helper: seeds the answers of Android's contacts and SMS providers.
 */
public final class Providers {

    /**
     * Registers a fixed cursor for exactly this URI on the shadow content resolver. Each row must
     * hold one value per column, in the order the columns are given.
     */
    public static void answer(Uri uri, String[] columns, Object[]... rows) {
        final RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(columns));
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
    }

    /** The phone's contact id with that name and number, as the lookups and pickers see it. */
    public static Uri contact(String id, String name, String number) {
        // The number is URI-encoded into the path, so a leading plus survives the phone-lookup
        // filter.
        answer(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[] {"_id", "display_name"}, new Object[] {id, name});
        final Uri uri = Uri.parse("content://com.android.contacts/contacts/" + id);
        answer(uri, new String[] {"_id", "display_name", "has_phone_number"}, new Object[] {id, name, "1"});
        // The phone data URI is constant, so its cursor is shared: the last contact seeded answers
        // number queries for every contact.
        answer(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {"data1"}, new Object[] {number});
        return uri;
    }
}
