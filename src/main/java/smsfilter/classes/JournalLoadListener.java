/*
 * Callbacks from LoadJournalTask: one call per published batch, then one on completion.
 */
package smsfilter.classes;

import java.util.ArrayList;

public interface JournalLoadListener
{	
	public void onLoadComplete();
	
	public void onEntriesLoaded(ArrayList data);
}
