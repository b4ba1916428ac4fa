/*
 * Wraps one platform SMS message as a filter record, copying its sender address, its body into a
 * mutable builder, and its timestamp.
 */
package smsfilter.app;

import android.telephony.SmsMessage;

import smsfilter.classes.FilterRecord;

/**
 * Received SMS.
 */
final class ReceivedSms extends FilterRecord {
    StringBuilder body = null;

    public ReceivedSms (SmsMessage msg) {
        label = msg.getOriginatingAddress();
        body = new StringBuilder (msg.getMessageBody());
        timestamp = msg.getTimestampMillis();
    }
}
