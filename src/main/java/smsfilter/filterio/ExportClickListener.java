/*
 * Handles the export menu item: it closes the popup menu first, then asks the owning activity to
 * export the filters.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Invokes when 'export filters' is chosen.
 */
final class ExportClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    ExportClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss();
        menu.activity.exportFilters();
    }
}
