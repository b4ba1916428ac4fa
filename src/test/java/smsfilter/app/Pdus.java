package smsfilter.app;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: the SMS_RECEIVED intent that Android broadcasts, holding one SMS-DELIVER PDU
 * (3GPP, UCS-2 text) per part.
 */
public final class Pdus {

    /**
     * Builds one PDU per part, in order; the receiver joins the parts into a single body.
     */
    public static Intent smsReceived(String sender, String... parts) {
        final Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            pdus[i] = deliver(sender, parts[i]);
        }
        final Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** An SMS-DELIVER PDU from a numeric sender, sent 2026-12-12 10:30:00 UTC. */
    static byte[] deliver(String sender, String text) {
        final ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Only digits may remain after the plus is dropped, because each character minus '0'
        // becomes a nibble.
        final String digits = sender.replace("+", "");
        pdu.write(0x00);                              // no SMSC address
        pdu.write(0x04);                              // SMS-DELIVER, no more messages
        // The address length counts digits, not octets, and leaves out the plus.
        pdu.write(digits.length());
        // Type of address per 3GPP TS 23.040: 0x91 is international numbering with ISDN plan, 0x81
        // is unknown numbering.
        pdu.write(sender.startsWith("+") ? 0x91 : 0x81);
        // Packs two digits per octet, low nibble first. An odd count pads the last high nibble
        // with 0xF: "15" gives 0x51, a lone "1" gives 0xF1.
        for (int i = 0; i < digits.length(); i += 2) {
            final int low = digits.charAt(i) - '0';
            final int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0f;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00);                              // protocol id
        pdu.write(0x08);                              // UCS-2
        final int[] stamp = {0x62, 0x21, 0x21, 0x01, 0x03, 0x00, 0x00}; // semi-octets of 26 12 12 10 30 00, zone 0
        for (int octet : stamp) {
            pdu.write(octet);
        }
        final byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The UCS-2 length counts octets, two per UTF-16 unit, so "hi" gives 4. It takes one
        // octet, and write keeps only the low eight bits.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
