/*
 * Holds a list of built-in checks and runs them against an SMS. Each check is stored as a
 * one-character string whose character is its type code. The editor dialog adds codes through the
 * option listeners, and addTypeCode rejects duplicates. Titles, icons and info texts are looked up
 * by switching on that character. matches walks the entries in order and adds a negative span to
 * FilterMatches for each check that fires, or one positive whole-message match when none does. The
 * list itself is the saved state: getState hands it out and restoreState swaps it in.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.filterio.OkDialog;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

// NOTE: This class doesn't support sorting.
// Entry type codes: '\u015f' - block URL, '\u01dd' - number in text,
// '\u0166' - different language in word, '\u01bc' - sender isn't a number.
public final class CustomFilter extends FilterType {

    /**
     * Compares only the first character of each entry, so this method never adds a second copy of
     * a code. On a duplicate it returns without adding, and shows a toast only when asked. The
     * editor listeners pass true; the add...Entry helpers pass false.
     */
    void addTypeCode(char ch, boolean shouldWarnIfExists) {
        // Skip if already listed
        for (String str : entries)
            if (str.charAt(0) == ch) {
                if (shouldWarnIfExists)
                    MyApplication.showToast(R.string.item_already_listed, Toast.LENGTH_LONG);
                return;
            }

        // Code within single character
        entries.add(ch + "");
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getChildTitle(int i) {
        // Maps the entry's type code to its localized label. A code outside the four known ones
        // yields an empty string.
        String str = entries.get(i);
        char ch = str.charAt(0);

        switch (ch) {
            case '\u015f':
                return MyApplication.getResString(R.string.custom_block_url);
            case '\u01dd':
                return MyApplication.getResString(R.string.custom_number_in_text);
            case '\u0166':
                return MyApplication.getResString(R.string.custom_diff_lang_in_word);
            case '\u01bc':
                return MyApplication.getResString(R.string.custom_sender_isnt_number);
        }

        return "";
    }

    @Override
    public final int getChildCount() {
        return entries.size();
    }

    @Override
    public final int getChildIcon(int i) {
        // Only three codes have icons. The sender code and any unknown code return 0 rather than a
        // drawable resource id.
        String str = entries.get(i);
        char ch = str.charAt(0);

        switch (ch) {
            case '\u015f':
                return R.drawable.i_block_url;
            case '\u01dd':
                return R.drawable.i_block_phone_number;
            case '\u0166':
                return R.drawable.i_similar_char;
        }

        return 0;
    }

    @Override
    public final void showInfo(int i, FilterActivity ctx, final FilterCallback cb) {
        // Shows the filter title and a per-code explanation in an OkDialog. An unknown code leaves
        // the message text empty.
        OkDialog d = new OkDialog(ctx);

        String str = entries.get(i);
        char ch = str.charAt(0);
        String message = "";

        switch (ch) {
            case '\u015f':
                message = MyApplication.getResString(R.string.flt_info_block_urls);
                break;
            case '\u01dd':
                message = MyApplication.getResString(R.string.flt_info_phone_number);
                break;
            case '\u0166':
                message = MyApplication.getResString(R.string.flt_info_replacemt_char);
                break;
            case '\u01bc':
                message = MyApplication.getResString(R.string.flt_info_sender_is_number);
                break;
        }

        d.getTitleView().setText(title);
        d.getQuestionView().setText(message);
        // Lets a long explanation scroll inside its text view instead of being cut off.
        d.getQuestionView().setMovementMethod(new ScrollingMovementMethod());
        d.dialog.show();
    }

    @Override
    public final Object getState() {
        // Returns the live list, not a copy, so changes made through the returned object show up
        // in this filter.
        return entries;
    }

    @Override
    public final void restoreState(Object rawEntries, HashMap filtersWindow) {
        // Any ArrayList is accepted without checking its elements. Anything else, including null,
        // keeps the current entries and only logs a warning.
        if (rawEntries instanceof ArrayList){
            entries = (ArrayList) rawEntries;
        }
        else
            WriterUtil.logWarning();
    }

    @Override
    public final void showEditor(FilterActivity ctx, final FilterCallback cb) {
        // Builds a titleless dialog with one tappable option per type code. Each option's listener
        // adds its code, refreshes through cb and closes the dialog. The back key cancels the
        // dialog; touches outside it do not.
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_custom_filter);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        final TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlgTitle);

        // Options
        final TextView blockUrls = (TextView) dialog.findViewById(R.id.blockUrls);
        final TextView numberInText = (TextView) dialog.findViewById(R.id.numberInText);
        final TextView diffLangInWord = (TextView) dialog.findViewById(R.id.diffLangInWord);
        final TextView senderNotNumber = (TextView) dialog.findViewById(R.id.senderIsntNumber);

        // Set listener
        blockUrls.setOnClickListener(new BlockUrlOptionListener(this, cb, dialog));
        numberInText.setOnClickListener(new NumberInTextOptionListener(this, cb, dialog));
        diffLangInWord.setOnClickListener(new DiffLangOptionListener(this, cb, dialog));
        senderNotNumber.setOnClickListener(new SenderNotNumberOptionListener(this, cb, dialog));

        // Show
        dlgTitle.setText(title);
        dialog.show();
    }

    @Override
    public final void matches(TimedSms sms, FilterMatches m) {
        // A disabled filter adds nothing at all to m, not even the whole-message match.
        if (!enabled)
            return;

        // Vars
        char[] mesArray = sms.value.toCharArray();
        char[] senderArray = sms.label.toCharArray();
        boolean wordMatch = false;
        // Counts the checks that fired; zero means the message passed every check.
        int presentCount = 0;
        // Position of the current entry in the list, passed to addSpan as its word number. It
        // counts every entry, unknown codes included.
        int wordNumber = 0;

        // Compare with all custom strings
        for (String itemStr : entries) {
            // Type code
            char ch = itemStr.charAt(0);

            // Custom functions here
            switch (ch) {
                case '\u015f': {
                    String upperMessage = sms.value.toUpperCase();
                    char[] upperMessageArray = upperMessage.toCharArray();

                    // 1. Check for http:// or https://
                    int index = 0;
                    boolean gotUrl = false;

                    // Step 1 tries each '://' occurrence in turn and asks SmsUtil.isDomainAt
                    // whether a domain follows it. The loop stops at the first success or when no
                    // occurrence is left.
                    while (true) {
                        index = upperMessage.indexOf("://", index);

                        if (index == -1)
                            break;
                        else {
                            // Moving index forward keeps the next indexOf from returning the same
                            // position forever. The domain test then starts a few characters
                            // further on.
                            index += 1;
                            gotUrl = SmsUtil.isDomainAt(upperMessageArray, index + 3);

                            if (gotUrl)
                                break;
                        }
                    }

                    // 2. If no protocol, check for typical domains
                    if (!gotUrl) {
                        // Check for "WWW."
                        index = 0;

                        while (true) {
                            index = upperMessage.indexOf("WWW.", index);

                            if (index == -1)
                                break;
                            else {
                                index++;
                                gotUrl = SmsUtil.isDomainAt(upperMessageArray, index + 4 + 1);

                                if (gotUrl)
                                    break;
                            }
                        }
                    }

                    // 3. Check for domain and path around slashes
                    if (!gotUrl) {
                        // Step 3 looks for letters.letters/letters around each slash. It needs at
                        // least two letters between a dot and the slash, two before that dot, and
                        // two after the slash. Example 'SEE AB.CD/EF X': the slash is at 9, and
                        // the backward walk stops on the dot at 6 (8-6 = 2). The letters before
                        // the dot run from 5 back to the space at 3 (5-3 = 2), and after the slash
                        // from 10 to the space at 12 (12-10 = 2), so a URL is reported.
                        index = 0;

                        while (true) {
                            // Check character by character
                            index = upperMessage.indexOf('/', index);

                            if (index == -1)
                                break;

                            int before = index;

                            // indexOf('/') always lands on a slash, so before becomes the
                            // character just left of it.
                            if (upperMessageArray[index] == '/')
                                --before;

                            int begin = before;   // backward pointer
                            boolean isProtocol = false;

                            // Walks left over letters. A dot ends the walk successfully only if at
                            // least two letters were passed; any other character, or reaching
                            // index 0, fails.
                            while (true) {
                                if (begin > 0) {
                                    char symbol = upperMessageArray[begin];

                                    if (Character.isLetter(symbol))
                                        --begin;
                                    else if (symbol == '.') {
                                        isProtocol = before - begin >= 2;
                                        break;
                                    } else {
                                        isProtocol = false;
                                        break;
                                    }
                                } else {
                                    isProtocol = false;
                                    break;
                                }
                            }

                            // begin now points at the dot. More than one character must precede it
                            // before the left-hand name can be checked.
                            if (isProtocol)
                                if (begin > 1) {
                                    // Letters before the dot
                                    int end = begin - 1;
                                    int back = end;

                                    // The walk stops on a non-letter, which must leave at least
                                    // two letters behind it. Letters running back to the start of
                                    // the message leave isProtocol true.
                                    while (back > 0) {
                                        if (Character.isLetter(upperMessageArray[back]))
                                            --back;
                                        else {
                                            isProtocol = end - back >= 2;
                                            break;
                                        }
                                    }

                                    // Letters after the slash
                                    if (isProtocol) {
                                        int after = index;
                                        if (upperMessageArray[index] == '/')
                                            ++after;

                                        int next = after;

                                        // Applies the same two-letter rule after the slash.
                                        // Letters running to the end of the message also keep
                                        // isProtocol true.
                                        while (next < upperMessageArray.length) {
                                            if (Character.isLetter(upperMessageArray[next]))
                                                ++next;
                                            else {
                                                isProtocol = next - after >= 2;
                                                break;
                                            }
                                        }
                                    }
                                } else
                                    isProtocol = false;

                            // On failure, index is bumped past this slash below so the next
                            // indexOf moves on.
                            if (isProtocol) {
                                gotUrl = true;
                                break;
                            }

                            // Next slash
                            ++index;
                        }
                    }

                    // 4. Try to match typical domains without protocol
                    if (!gotUrl) {
                        // Find out typical domains
                        String[] doms = {".COM", ".RU", ".NET", ".ORG"};
                        // Step 4 tries every occurrence of each suffix in order. A hit needs at
                        // least four letters directly before the dot, with a non-letter ahead of
                        // them. Example 'HI ABCD.COM': '.COM' is at 7, and the walk passes 6..3
                        // and stops on the space at 2, giving 7-1-2 = 4, so it matches. index is
                        // reset to 0 when a suffix runs out, so the next suffix is searched from
                        // the start.
                        index = 0;

                        for (String str : doms) {
                            while (true) {
                                index = upperMessage.indexOf(str, index);

                                if (index == -1) {
                                    // No this domain - try other
                                    index = 0;
                                    break;
                                } else {
                                    // Check existing of minimum 4 letters before the domain
                                    int g = index;
                                    --g;  // check previous character (not '.')
                                    boolean gotLetters = false;

                                    while (g >= 0) {
                                        // Is prepended letters?
                                        if (Character.isLetter(upperMessageArray[g])) {
                                            --g;
                                            continue;
                                        } else {
                                            gotLetters = index - 1 - g >= 4;
                                            break;
                                        }
                                    }

                                    // Got it?
                                    if (gotLetters) {
                                        gotUrl = true;
                                        break;
                                    } else {
                                        // Steps past this occurrence so the same suffix is
                                        // searched again further on.
                                        index++;
                                        continue;    // try same domain later
                                    }
                                }
                            }

                            if (gotUrl)
                                break;
                            else
                                continue;   // try another domain
                        }
                    }

                    // OK
                    if (gotUrl) {
                        // Any of the four steps succeeding yields one span for this entry, with
                        // natural false so it is counted as negative.
                        m.addSpan(4, wordNumber, 65535, false);
                        presentCount++;
                    }
                    break;
                }

                // Looks for a run of digits that starts at the message start or after '(', '+',
                // whitespace or '.'. The run may contain '-', spaces and brackets. It counts once
                // it holds four or more digits and is not followed by '=', '*', '/', '+' or a '.'
                // plus digit. Example 'CALL 555-1234 NOW': the run starts at 5 after a space, the
                // dash and trailing space are allowed, and 'N' ends it with seven digits, so ok is
                // set.
                case '\u01dd': {
                    // 1. Go by each character
                    int n = mesArray.length;
                    char dig;
                    boolean ok = false;
                    char st = 1;    // 1 - searching for digit, 2 - inside number, 3 - checking character after number
                    int digCount = 0;
                    int pref = 0;

                    for (int ii = 0; ii < n; ++ii) {
                        char smb = mesArray[ii];

                        switch (st) {
                            // 1. For common condition 
                            case 1: {
                                dig = smb;

                                if (dig >= '0' && dig <= '9') {
                                    boolean firstDigit = true;

                                    // Ensure that this are not part of bigger word
                                    if (ii > 0) {
                                        pref = ii - 1;
                                        pref = mesArray[pref];
                                        // pref is reused to hold the previous character. A digit
                                        // right after a letter or digit is never a start, so
                                        // 'A12345' never counts.
                                        firstDigit = pref == '(' || pref == '+' || pref == ' '
                                                || pref == '\t' || pref == '\n' || pref == '\r'
                                                || pref == '.';
                                    }

                                    if (firstDigit) {
                                        digCount = 1;   // this is first 1 character
                                        st = 2;
                                    }
                                }
                                break;
                            }

                            // 2. After first digit
                            case 2: {
                                dig = smb;

                                if (!(dig <= '9' && dig >= '0') && dig != '-' && dig != '\040'
                                        && dig != '(' && dig != ')' && dig != ']' && dig != '[') {
                                    st = 3;
                                    // Decrementing ii makes the for loop hand this same character
                                    // to state 3 on its next pass.
                                    --ii; // retry
                                    break;
                                } else {
                                    // Update count of digits
                                    if (dig <= '9' && dig >= '0')
                                        ++digCount;
                                }
                                break;
                            }

                            // 3. Character after the number
                            case 3: {
                                // Searching resumes in every branch. When the number is rejected,
                                // this character is consumed here and is not tested as a new
                                // start.
                                st = 1; // ensure that we will search for new numbers
                                dig = smb;
                                char nextDigit = 0;

                                if (ii + 1 < n) {
                                    nextDigit = mesArray[ii + 1];
                                }

                                // A '.' followed by a digit marks a decimal: '1234.5' is skipped,
                                // and the lone '5' after it is too short to count. At the end of
                                // the message nextDigit stays 0, so this skip does not apply
                                // there.
                                if (dig == '.' && nextDigit <= '9' && nextDigit >= '0')
                                    ; // skip floating point numbers (not phone ones)
                                else if (!(dig == '=' || dig == '*' || dig == '/' || dig == '+'))
                                    if (digCount >= 4) {
                                        ok = true;
                                        // Setting ii to n ends the for loop once the break leaves
                                        // the switch.
                                        ii = n; // repeat not necessary 
                                        break;
                                    }
                            }
                        }
                    }

                    // Number at the end of message
                    if (!ok && st == 2 && digCount >= 4)
                        ok = true;

                    // A run still open when the text ends never reaches state 3, so the
                    // end-of-message check above is what catches 'CALL 5551234'.
                    if (ok) {
                        m.addSpan(4, wordNumber, 65535, false);
                        presentCount++;
                    }
                    break;
                }

                // Fires when the sender fails the number test: the first character must be a digit
                // or '+', and every later one a digit. '+15551234' passes and adds nothing; 'BANK'
                // or '555-12' adds a span with subtype -1.
                case '\u01bc': {
                    boolean ok;

                    if ((senderArray[0] < '0' || senderArray[0] > '9') && senderArray[0] != '+')
                        ok = false;
                    else {
                        ok = true;  // will check for each character after the first one

                        for (int k = 1; k < senderArray.length; ++k) {
                            char smb = senderArray[k];

                            if (smb < '0' || smb > '9') {
                                ok = false;
                                break;
                            }
                        }
                    }

                    if (!ok) {
                        m.addSpan(4, wordNumber, -1, false);
                        presentCount++;
                    }
                    break;
                }

                case '\u0166': {
                    // Delegates the whole decision to SmsUtil.hasMixedScripts on the full message
                    // text.
                    wordMatch = SmsUtil.hasMixedScripts(mesArray);

                    if (wordMatch) {
                        m.addSpan(4, wordNumber, 65535, false);
                        presentCount++;
                    }
                    break;
                }

                // An unknown code only logs a warning, but it still advances wordNumber below.
                default:
                    WriterUtil.logWarning();
            }

            ++wordNumber;
        }

        // No check fired, so the message gets one positive whole-message match instead of any
        // spans.
        if (presentCount == 0)
            m.addWhole(4, 0, true);
    }

    @Override
    public final void setEnabled(boolean e) {
        this.enabled = e;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final int getType() {
        // Same type value that matches passes to FilterMatches.
        return 4;
    }

    @Override
    public final boolean isSortable() {
        // Entries stay in insertion order, which also fixes the word numbers that matches reports.
        return false;
    }

    @Override
    public final void removeEntry(int i) {
        // Removing shifts later entries down by one, so their word numbers in later matches drop
        // too.
        entries.remove(i);
    }

// Functions
    public final void addBlockUrlEntry() {
        // These helpers add a code silently; a code already present is left as is.
        addTypeCode('\u015f', false);
    }

    public final void addNumberInTextEntry() {
        addTypeCode('\u01dd', false);
    }

    public final void addSenderNotNumberEntry() {
        addTypeCode('\u01bc', false);
    }

    public final void addDiffLangEntry() {
        addTypeCode('\u0166', false);
    }

    // Members
    private ArrayList<String> entries;
    /**
     * Localized title, resolved once in the constructor.
     */
    private String title;
    /**
     * When false, matches returns without touching FilterMatches.
     */
    private boolean enabled;
    private boolean dirty = false;

    /**
     * Starts empty and enabled. The title comes from string resources, so MyApplication must be
     * able to resolve them when this runs.
     */
    public CustomFilter() {
        entries = new ArrayList<String>();
        title = MyApplication.getResString(R.string.custom_filters);
        enabled = true;
    }
}
