/*
 * Reads start and end times from two TimePickers and turns each into minutes since midnight. It
 * adds the pair as a new TimeInterval through DateFilter.addInterval, then closes the dialog and
 * refreshes through the callback.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

final class TimeIntervalAddListener implements View.OnClickListener {

    TimeIntervalAddListener(SmsFilterTypes.DateFilter filter, TimePicker start, TimePicker end,
                            Dialog dialog, FilterCallback callback)
    {
        this.filter = filter;
        startPicker = start;
        endPicker = end;
        this.dialog = dialog;
        this.callback = callback;
    }


    public final void onClick(View view)
    {
        int sh = startPicker.getCurrentHour();
        int sm = startPicker.getCurrentMinute();
        int eh = endPicker.getCurrentHour();
        int em = endPicker.getCurrentMinute();

        // getCurrentHour gives 0 to 23, so values run from 0 to 1439. For example, 13:30 gives
        // 13*60+30 = 810.
        int startMins = sh * 60 + sm;
        int endMins = eh * 60 + em;
        SmsFilterTypes.DateFilter.addInterval(filter, new SmsFilterTypes.DateFilter.TimeInterval(startMins, endMins), true);

        dialog.dismiss();
        callback.refresh();
    }

    private TimePicker startPicker;
    private TimePicker endPicker;
    private Dialog dialog;
    private FilterCallback callback;
    private SmsFilterTypes.DateFilter filter;
}
