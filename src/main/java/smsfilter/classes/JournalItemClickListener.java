/*
 * Opens the options dialog for a tapped journal row, looking the entry up in the controller's
 * adapter by the clicked position and passing that position on for later removal.
 */
package smsfilter.classes;

import android.view.View;
import android.widget.AdapterView;

final class JournalItemClickListener implements AdapterView.OnItemClickListener
{
    private JournalController controller;
    
    JournalItemClickListener(JournalController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        JournalEntry entry = (JournalEntry) controller.adapter.getItems().get(position);
        controller.showEntryOptions(entry, position);
    }
}
