/*
 * Handles the result of a number pick by writing the picked number into the target text field.
 */
package smsfilter.classes;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import smsfilter.app.ActivityResultHandler;
import smsfilter.io.SmsUtil;

final class PickedTextHandler implements ActivityResultHandler
{
    private final EditText targetText;
    
    PickedTextHandler(FilterEditor owner, EditText targetText)
    {
        this.targetText = targetText;
    }
    
    @Override
    public final int getRequestCode()
    {
        return 0x110;
    }

    @Override
    public final boolean onActivityResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK) {
            String[] ret = new String[1];
            // readPickedNumber fills the one-slot array and reports success; the field is left
            // unchanged otherwise.
            if (SmsUtil.readPickedNumber(data, ret)) {
                this.targetText.setText(ret[0]);
            }
        }
        // The result counts as handled even when it was cancelled.
        return true;
    }
}
