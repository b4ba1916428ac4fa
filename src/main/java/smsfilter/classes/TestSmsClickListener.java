/*
 * Runs a test message through the owner's filters and shows the outcome: the sender, text and
 * picked time of day form a FilterRecord, the owner's check gives a result code, and a code of 0
 * is replaced by one derived from the default action. The final code then selects the message
 * string and the background colour of the result view.
 */
package smsfilter.classes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterSettings;
import smsfilter.app.Preferences;

public final class TestSmsClickListener implements View.OnClickListener
{
    private FilterCallback owner;
    private final EditText smsText;
    private final EditText senderText;
    private final TimePicker timePicker;
    private final TextView resultView;
    
    public TestSmsClickListener(FilterCallback owner, EditText smsText, EditText senderText, 
            TimePicker timePicker, TextView resultView)
    {
        this.owner = owner;
        this.smsText = smsText;
        this.senderText = senderText;
        this.timePicker = timePicker;
        this.resultView = resultView;
    }
    
    @Override
    public final void onClick(View target)
    {
        // Starts with the success colour, which codes 1 and 2 keep.
        int colorId = R.color.test_sms_success;
        String msgText = "";
        // The time is milliseconds since midnight: 14:30 gives (14 × 60 + 30) × 60 × 1000 =
        // 52,200,000.
        FilterRecord testSms = new FilterRecord(senderText.getText().toString(),
                smsText.getText().toString(), ((timePicker.getCurrentHour() * 60 + 
                timePicker.getCurrentMinute()) * 60L * 1000L));
        FilterSettings settings = Preferences.getSettings();
        int result = owner.check(settings, testSms);
        // no filter matched: apply the configured default action
        if (result == 0) {
            // defaultAction 0 maps to the pass-as-suspect message, 1 to the block-as-suspect
            // message, and any other value to the popup message.
            if (settings.defaultAction == 0) {
                result = 2;
            } else if (settings.defaultAction == 1) {
                result = -2;
            } else {
                result = 3;
            }
        }
        switch(result) {
        case 1:
            msgText = owner.activity.getString(R.string.test_sms_success);
            break;
        case 3:
            colorId = R.color.test_sms_shown_popup;
            msgText = owner.activity.getString(R.string.test_sms_shown_suspectious_popup);
            break;
        case -1:
            colorId = R.color.test_sms_failed;
            msgText = owner.activity.getString(R.string.test_sms_block_as_spam);
            break;
        case -2:
            colorId = R.color.test_sms_failed;
            msgText = owner.activity.getString(R.string.test_sms_block_as_suspect);
            break;
        case 2:
            msgText = owner.activity.getString(R.string.test_sms_pass_as_suspect);
            break;
        default:
            // Any other code shows an empty text, and background resource 0 removes the view's
            // background.
            colorId = 0;
            msgText = "";
            break;
        }
        resultView.setVisibility(View.VISIBLE);
        resultView.setText(msgText);
        resultView.setBackgroundResource(colorId);
    }
}
