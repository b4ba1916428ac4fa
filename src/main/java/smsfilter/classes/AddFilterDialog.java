/*
 * Supplies the layout and text resources of the add-filter list dialog and turns a chosen list
 * position into a new filter, which it appends to the owner's filter list before asking the owner
 * to refresh.
 */
package smsfilter.classes;

import singulapps.smsfilter.pro.R;

import smsfilter.filterio.ListDialogOptions;
import smsfilter.io.WriterUtil;

/**
 * Provides the options of the add filter dialog.
 */
public final class AddFilterDialog extends ListDialogOptions
{
    private FilterCallback owner;
    
    public AddFilterDialog(FilterCallback owner)
    {
        super();
        this.owner = owner;
        this.layout = R.layout.add_filter;
        this.itemLayout = R.layout.add_filter_item;
        this.itemTextId = R.id.addFilterItemText;
        this.titleId = R.id.dlgTitle;
        this.subtitle = null;
        this.messageId = R.string.txt_add_filter;
    }
    
    @Override
    public final void onItemSelected(int position)
    {
        WriterUtil.logInfo();
        // two list entries per filter kind; the lowest bit selects the variant
        int group = (position >> 1) + 1;
        boolean whitelist = (position & 1) == 0;
        FilterType newFilter = null;
        // Example: position 3 gives group 2 and an odd low bit, so a MessageTextFilter with
        // whitelist false; positions 6 and 7 both give a CustomFilter, and position 8 or more
        // gives no filter.
        switch (group) {
            case 1: newFilter = new FilterEditor(whitelist);
            break;
            case 2: newFilter = new MessageTextFilter(whitelist);
            break;
            case 3: newFilter = new SmsFilterTypes.DateFilter(whitelist);
            break;
            case 4: newFilter = new CustomFilter();
            break;
            default:
            break;
        }
        // Unmatched positions add nothing and skip the refresh.
        if (newFilter != null) {
            owner.filters.add(newFilter);
            owner.refresh();
        }
    }
}
