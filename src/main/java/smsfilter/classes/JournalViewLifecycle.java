/*
 * View lifecycle events a journal controller reacts to.
 */
package smsfilter.classes;

import android.view.View;

public interface JournalViewLifecycle
{
    public void onViewCreated(View view);
    
    public void onResume();
    
    public void onPause();
}
