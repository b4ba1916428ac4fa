/*
 * Shows each FoundFile in the import list by putting its display name into the name view of a row.
 */
package smsfilter.filterio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.ItemListAdapter;

final class ImportItemAdapter extends ItemListAdapter {

    public ImportItemAdapter(ImportController importController, Context context, int resource) {
        // The controller and resource arguments are ignored; rows always use import_item.
        super(context, R.layout.import_item);
    }

    @Override
    protected final void bindView(Object item, View view, int position) {
        FoundFile filterFile = (FoundFile) item;
        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(filterFile.name);
    }

}
