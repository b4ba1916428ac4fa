/*
 * Handles the clear filters menu item: it closes the popup menu first, then asks the owning
 * activity to clear its filters.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Invokes when 'clear filters' is chosen.
 */
final class ClearFiltersClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    ClearFiltersClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss();
        menu.activity.clearFilters ();
    }
}
