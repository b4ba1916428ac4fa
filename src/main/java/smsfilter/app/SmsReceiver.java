/*
 * Checks each incoming SMS against the saved filter set. onReceive hands the extras and the
 * pending result from goAsync to an AbortBroadcastThread it starts. isSmsAllowed joins the PDUs
 * per sender and runs each message through the filters and the default action. Blocked messages go
 * to the journal and suspect ones to PopupActivity, and the method returns false if any message
 * was held back.
 */
package smsfilter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.ArrayList;

import smsfilter.classes.FilterCallback;
import smsfilter.io.SmsUtil;

/**
 * Receives each incoming SMS and lets it through or stops it as the filters say.
 */
public final class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast open after onReceive returns, so the thread can still finish
        // it.
        new AbortBroadcastThread(this, intent.getExtras(), goAsync()).start();
    }

    /**
     * Joins the parts of each sender's SMS and checks it; a blocked one goes to the journal, a
     * suspect one to the popup when the settings ask for it.
     */
    public static boolean isSmsAllowed(Bundle bundle) {
        final Object[] pdus = (Object[]) bundle.get("pdus");
        final String format = bundle.getString("format");
        final ArrayList messages = new ArrayList();
        for (Object pdu : pdus) {
            final SmsMessage part = SmsMessage.createFromPdu((byte[]) pdu, format);
            ReceivedSms sms = null;
            for (Object received : messages) {
                // Parts are matched by originating address; the loop has no break, but each
                // address is added only once, so at most one message matches.
                if (((ReceivedSms) received).label.equals(part.getOriginatingAddress())) {
                    sms = (ReceivedSms) received;
                }
            }
            // The first part from an address creates the message; later parts append their body in
            // PDU order.
            if (sms == null) {
                messages.add(new ReceivedSms(part));
            } else {
                sms.body.append(part.getMessageBody());
            }
        }

        final FilterSettings settings = Preferences.getSettings();
        final FilterCallback filters = new FilterCallback(null);
        // A fresh set loaded from the app's own file, so each SMS is checked against the last
        // saved filters.
        filters.load(null);
        boolean allowed = true;
        for (Object received : messages) {
            final ReceivedSms sms = (ReceivedSms) received;
            sms.value = sms.body.toString();
            int result = filters.check(settings, sms);
            if (result == 0) {
                // 0 means suspect, and the default action decides: 0 becomes 2 (pass), 1 becomes
                // -2 (block), and any other value becomes 3 (popup). For example, the default
                // setting 2 gives 3.
                result = settings.defaultAction == 0 ? 2 : settings.defaultAction == 1 ? -2 : 3;
            }
            // Any other result, such as 1 or 2, leaves the SMS allowed.
            if (result == -1 || result == -2) {
                SmsUtil.saveToJournal(sms, true);
                allowed = false;
            } else if (result == 3) {
                final Intent popup = new Intent(MyApplication.getContext(), PopupActivity.class);
                // NEW_TASK is required to start an activity from the application context.
                popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popup.putExtra("sender", sms.label);
                popup.putExtra("body", sms.value);
                popup.putExtra("time", sms.timestamp);
                MyApplication.getContext().startActivity(popup);
                // The SMS is held back here; the popup makes the final choice.
                allowed = false;
            }
        }
        return allowed;
    }
}
