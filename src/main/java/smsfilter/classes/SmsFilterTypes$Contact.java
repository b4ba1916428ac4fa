package smsfilter.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable contact snapshot. phoneNumbers starts empty and holds number strings.
 */
public final class SmsFilterTypes$Contact implements Serializable {

	public String contactId = "";
	public String displayName = "";
	public ArrayList phoneNumbers = new ArrayList();
	
}
