/*
 * Swaps the filter at the stored position with the one before it, refreshes the owner, and always
 * closes the group menu.
 */
package smsfilter.classes;

import android.view.View;

final class MoveUpListener implements View.OnClickListener
{
    private GroupMenuPopup menu;
    private final int position;
    
    MoveUpListener(GroupMenuPopup menu, int position)
    {
    	this.menu = menu;
        this.position = position;
    }
    
    @Override
    public final void onClick(View target)
    {
        FilterCallback owner = menu.owner;
        // Position 0 has no predecessor, so nothing moves, matching the disabled button.
        if (this.position != 0) {
            FilterType filter = (FilterType) owner.filters.get(position);
            FilterType predecessor = (FilterType) owner.filters.get(position - 1);
            owner.filters.set(position, predecessor);
            owner.filters.set(position - 1, filter);
            owner.refresh();
        }
        this.menu.popup.dismiss();
    }
}
