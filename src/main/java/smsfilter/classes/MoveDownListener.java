/*
 * Swaps the filter at the stored position with the one after it, refreshes the owner, and always
 * closes the group menu.
 */
package smsfilter.classes;

import android.view.View;

final class MoveDownListener implements View.OnClickListener
{
    private GroupMenuPopup menu;
    private final int position;
    
    MoveDownListener(GroupMenuPopup menu, int position)
    {
    	this.menu = menu;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View target)
    {
        FilterCallback owner = menu.owner;
        // The last position is skipped, matching the disabled button, so no index past the end is
        // read.
        if (this.position != owner.filters.size() - 1) {
            FilterType filter = (FilterType) owner.filters.get(position);
            FilterType successor = (FilterType) owner.filters.get(position + 1);
            owner.filters.set(position, successor);
            owner.filters.set(position + 1, filter);
            owner.refresh();
        }
        this.menu.popup.dismiss();
    }
}
