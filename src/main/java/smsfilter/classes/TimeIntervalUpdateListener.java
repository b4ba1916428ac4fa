/*
 * Uses the same minutes-since-midnight conversion as adding. It replaces the interval at a fixed
 * index of the filter's interval list directly instead of calling addInterval, then closes the
 * dialog and refreshes.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

final class TimeIntervalUpdateListener implements View.OnClickListener {

    TimeIntervalUpdateListener(SmsFilterTypes.DateFilter filter, TimePicker start, TimePicker end, int index,
                               Dialog dialog, FilterCallback callback)
    {
        this.filter = filter;
        startPicker = start;
        endPicker = end;
        this.index = index;
        this.dialog = dialog;
        this.callback = callback;
    }


    public final void onClick(View view) {
        int sh = startPicker.getCurrentHour();
        int sm = startPicker.getCurrentMinute();
        int eh = endPicker.getCurrentHour();
        int em = endPicker.getCurrentMinute();

        // For example, 9:05 to 17:45 gives 545 and 1065.
        int startMins = sh * 60 + sm;
        int endMins = eh * 60 + em;
        // index must still be valid in intervals, since set throws IndexOutOfBoundsException
        // otherwise.
        filter.intervals.set(index, new SmsFilterTypes.DateFilter.TimeInterval(startMins, endMins));

        dialog.dismiss();
        callback.refresh();
    }

    private TimePicker startPicker;
    private TimePicker endPicker;
    private int index;
    private Dialog dialog;
    private FilterCallback callback;
    private SmsFilterTypes.DateFilter filter;
}
