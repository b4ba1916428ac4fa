/*
 * Matches an editor's word entries against the body of an SMS and labels the list as white or
 * black from the constructor flag. It reports type 2 and opens the add-entry dialog straight away
 * as its editor.
 */
package smsfilter.classes;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.io.SmsUtil;

/**
 * White or black list of words, looked for in the message text.
 */
public final class MessageTextFilter extends FilterEditor {

    public MessageTextFilter(boolean white) {
        super(white);
        title = MyApplication.getResString(white ? R.string.text_white_list : R.string.text_black_list);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    protected final boolean fits(String entry, TimedSms sms) {
        // The entry's first character is skipped and the rest is looked for in the message text,
        // so "Xcasino" searches for "casino"; an empty entry makes substring(1) throw.
        return SmsUtil.containsAlikeWord(sms.value.toCharArray(), entry.substring(1).toCharArray());
    }

    @Override
    public final void showEditor(FilterActivity activity, FilterCallback callback) {
        showAddFilter(activity, callback);
    }
}
