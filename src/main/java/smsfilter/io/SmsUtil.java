/*
 * Keeps a journal of filtered messages as numbered serialized files in a journal folder under the
 * app's files directory. The number comes from a JOURNAL_SIZE counter in shared preferences, which
 * saveToJournal reserves before writing and getJournalSize reads. The same number is the
 * notification id and the SMS_ID extra, so cancelNotification can clear the notification of a
 * given entry. Other helpers put a message back into the SMS inbox, look up contact names through
 * the phone-lookup provider and search a view tree. The rest is a look-alike text search: areAlike
 * compares letters through two paired Latin/Cyrillic tables, and containsAlike, containsAlikeWord
 * and hasMixedScripts scan char arrays with it.
 */
package smsfilter.io;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.FilterSettings;
import smsfilter.app.MyApplication;
import smsfilter.app.Preferences;
import smsfilter.classes.FilterRecord;
import smsfilter.classes.JournalEntry;

/**
 * The app's helpers for the journal files, the SMS inbox, contacts, notifications and the
 * look-alike letter search.
 */
public class SmsUtil {

   public static File getJournalDir() {
      StringBuilder builder = new StringBuilder();
      File dir = new File(builder.append(MyApplication.getContext().getFilesDir()
            .getAbsolutePath()).append("/journal").toString());
      // The result of mkdirs is ignored here; saveToJournal checks the directory again before it
      // writes.
      if(!dir.exists() || !dir.isDirectory()) {
         dir.mkdirs();
      }

      return dir;
   }

   /**
    * Returns null for a missing or unreadable file, for an unknown format version, or when a field
    * fails to read; each of these is only logged.
    */
   public static JournalEntry readJournalEntry(File file) {
      FileInputStream fileStream = null;
      ObjectInputStream objectStream = null;
      JournalEntry entry = null;

      try {
         fileStream = new FileInputStream(file);
         objectStream = new ObjectInputStream(fileStream);

         try {
            int version = objectStream.readInt();
            switch(version) {
            // Version 1 files carry no index, so id is not set for them. Versions 2 and 3 hold the
            // same fields in the same order.
            case 1:
               entry = new JournalEntry();
               entry.time = objectStream.readLong();
               entry.phoneNumber = (String)objectStream.readObject();
               entry.body = (String)objectStream.readObject();
               break;
            case 2:
               entry = new JournalEntry();
               entry.id = objectStream.readInt();
               entry.time = objectStream.readLong();
               entry.phoneNumber = (String)objectStream.readObject();
               entry.body = (String)objectStream.readObject();
               break;
            case 3:
               entry = new JournalEntry();
               entry.id = objectStream.readInt();
               entry.time = objectStream.readLong();
               entry.phoneNumber = (String)objectStream.readObject();
               entry.body = (String)objectStream.readObject();
               break;
            default:
               entry = null;
               WriterUtil.logWarning();
               break;
            }
         } catch (Exception e) {
            // a partly read entry is dropped
            entry = null;
            throw e;
         }

         if(entry != null) {
            // filePath lets a caller delete this exact file later, even when newJournalFile gave
            // it a "_(n)" name.
            entry.filePath = file.getAbsolutePath();
         }

         // Closing inside the try sends a close error to the logging catch. The closeQuietly calls
         // in finally cover the paths where an exception skipped these lines.
         objectStream.close();
         fileStream.close();
      } catch (Exception e) {
         WriterUtil.logException();
      } finally {
         closeQuietly(objectStream);
         closeQuietly(fileStream);
      }

      return entry;
   }

   /**
    * A null stream is ignored, and an IOException from close is logged instead of thrown.
    */
   public static void closeQuietly(InputStream stream) {
      if(stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            WriterUtil.logException();
         }
      }

   }

   public static void closeQuietly(OutputStream stream) {
      if(stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
            WriterUtil.logException();
         }
      }

   }

   public static boolean isExternalStorageWritable() {
      String state = Environment.getExternalStorageState();
      boolean mounted;
      // MEDIA_MOUNTED_READ_ONLY and every other state give false.
      if(Environment.MEDIA_MOUNTED.equals(state)) {
         mounted = true;
      } else {
         mounted = false;
      }

      return mounted;
   }

   public static void deleteFile(String path) {
      try {
         // The boolean from delete is ignored, so a missing file or a failed delete passes
         // silently.
         new File(path).delete();
      } catch (Exception e) {
         WriterUtil.logException();
      }
   }

   /**
    * Adds the message as a received message (type 1), unread (read 0) but already seen (seen 1).
    * Any failure from the provider is logged and swallowed.
    */
   public static void putIntoInbox(String address, String body, long date) {
      try {
         Context context = MyApplication.getContext();
         ContentValues values = new ContentValues();
         values.put("address", address);
         values.put("body", body);
         values.put("date", date);
         values.put("read", 0);
         values.put("type", 1);
         values.put("seen", 1);
         context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
      } catch (Exception e) {
         WriterUtil.logException();
      }
   }

   public static void cancelNotifications(int id, int lastId) {
      try {
         NotificationManager manager = (NotificationManager)MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
         // cancels every notification from lastId down to 0
         for(; lastId >= 0; --lastId) {
            // A negative lastId makes the loop do nothing.
            manager.cancel(lastId);
         }
      } catch (Exception e) {
         WriterUtil.logException();
      }
   }

   /**
    * Gathers the display name of every contact row the phone lookup matches. The list is empty
    * when nothing matches or the query fails.
    */
   public static ArrayList getContactNames(String number) {
      Cursor cursor = null;
      ArrayList names = new ArrayList();

      try {
         Context context = MyApplication.getContext();
         Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
         cursor = context.getContentResolver().query(uri, new String[]{"_id", "display_name"}, null, null, null);
         if(cursor != null && cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
               names.add(cursor.getString(cursor.getColumnIndex("display_name")));
            }
         }
      } catch (Exception e) {
         WriterUtil.logException();
      } finally {
         if(cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
      }

      return names;
   }

   /**
    * result must have room for two strings. On a match it receives the first row's _id and display
    * name, and true is returned. Otherwise result is left untouched.
    */
   public static boolean findContact(String number, String[] result) {
      Cursor cursor = null;

      try {
         cursor = MyApplication.getContext().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{"_id", "display_name"}, null, null, null);
         if(cursor != null && cursor.moveToFirst()) {
            result[0] = cursor.getString(cursor.getColumnIndex("_id"));
            result[1] = cursor.getString(cursor.getColumnIndex("display_name"));
            return true;
         }

         return false;
      } catch (Exception e) {
         WriterUtil.logException();
         return false;
      } finally {
         if(cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
      }
   }

   /**
    * Returns true once a file name was reserved and the journal listeners were told. The written
    * flag only controls the info log line.
    */
   public static boolean saveToJournal(FilterRecord record, boolean notify) {
      boolean saved = false;
      File dir = getJournalDir();
      WriterUtil.logInfo();
      if(!dir.exists() || !dir.isDirectory()) {
         dir.mkdirs();
      }

      if(dir.exists() && dir.isDirectory()) {
         SharedPreferences prefs = MyApplication.getContext().getSharedPreferences("SmsJournalPrefs", Context.MODE_PRIVATE);
         // The counter is stored as index + 1 before the file is written, so a failed write still
         // uses up its index. Example: a stored 4 gives the file sms_4.bin, stores 5, and uses 4
         // as both notification id and pending-intent request code.
         int index = prefs.getInt("JOURNAL_SIZE", 0);
         SharedPreferences.Editor editor = prefs.edit();
         editor.putInt("JOURNAL_SIZE", index + 1);
         if(!editor.commit()) {
            WriterUtil.logWarning();
         }

         File file = newJournalFile(dir, index);
         if(file == null) {
            WriterUtil.logWarning();
         } else {
            FileOutputStream fileStream = null;
            ObjectOutputStream objectStream = null;
            boolean written = false;

            try {
               fileStream = new FileOutputStream(file);
               objectStream = new ObjectOutputStream(fileStream);
               // Writes format version 3: version, index, time, then two objects. The reader in
               // readJournalEntry must accept the same order.
               objectStream.writeInt(3);
               // The index is stored in the file, and readJournalEntry reads it back as entry.id
               // for version 2 and 3 files.
               objectStream.writeInt(index);
               objectStream.writeLong(record.timestamp);
               // label and value are read back as phoneNumber and body.
               objectStream.writeObject(record.label);
               objectStream.writeObject(record.value);
               objectStream.close();
               fileStream.close();
               written = true;
            } catch (Exception e) {
               WriterUtil.logException();
            } finally {
               closeQuietly(objectStream);
               closeQuietly(fileStream);
            }

            if(written) {
               WriterUtil.logInfo();
            }

            if(notify) {
               FilterSettings settings = Preferences.getSettings();
               // A notification is shown only when the caller asks for one and the settings have
               // it enabled.
               if(settings.enabled) {
                  try {
                     Context context = MyApplication.getContext();
                     String title = context.getString(R.string.notif_block_incoming_sms);
                     // Keeps at most the first 30 characters. A 45-character body becomes 30
                     // characters plus "...", and a 10-character body keeps all 10 characters and
                     // still gets "...".
                     String preview = record.value.substring(0, Math.min(30, record.value.length())) + "...";
                     String contactName = getContactName(record.label);
                     // Falls back to the raw sender label when no contact matches it.
                     String sender = contactName == null ? record.label : contactName;
                     NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                     Intent intent = new Intent(context, FilterActivity.class);
                     // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-activity
                     // context.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.putExtra("SMS_ID", index);
                     // The index as request code gives each entry its own pending intent with its own
                     // SMS_ID extra.
                     PendingIntent pendingIntent = PendingIntent.getActivity(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                     builder.setTicker(title);
                     builder.setContentTitle(sender);
                     builder.setContentText(preview);
                     builder.setSmallIcon(R.drawable.ic_launcher);
                     builder.setContentIntent(pendingIntent);
                     builder.setAutoCancel(true);
                     builder.setOnlyAlertOnce(true);
                     if(settings.light) {
                        // When the light setting is on, the LED blinks 500 ms on and 2000 ms off
                        // in the given ARGB color.
                        builder.setLights(-37888, 500, 2000);
                     }

                     // The journal index as the id lets cancelNotification(index) remove this
                     // exact notification.
                     manager.notify(index, builder.getNotification());
                  } catch (Exception e) {
                     WriterUtil.logException();
                  }
               }
            }

            // Runs after every reserved file name, whether or not a notification was shown.
            FilterActivity.onJournalChanged();
            saved = true;
         }
      } else {
         WriterUtil.logWarning();
      }

      return saved;
   }

   /**
    * Returns the display name of the first contact the phone lookup matches, or null when none
    * matches or the query fails.
    */
   public static String getContactName(String number) {
      Cursor cursor = null;

      try {
         cursor = MyApplication.getContext().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{"display_name"}, null, null, null);
         if(cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex("display_name"));
         }

         return null;
      } catch (Exception e) {
         WriterUtil.logException();
         return null;
      } finally {
         if(cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
      }
   }

   public static File newJournalFile(File dir, int index) {
      StringBuilder builder = new StringBuilder();
      String dirPath = dir.getAbsolutePath();
      // The first choice is sms_<index>.bin in the given directory.
      File file = new File(builder.append(dirPath).append("/sms_").append(index).append(".bin").toString());

      // up to 10 alternative names when the file already exists
      String name;
      // The condition is tested before each try, and the new name is applied after the body.
      // Example: if sms_7.bin exists, attempt 1 gives sms_7_(1).bin. If that exists too, attempt 2
      // gives sms_7_(2).bin, and this goes on up to sms_7_(10).bin.
      for(int attempt = 0; file.exists() && attempt < 10; file = new File(dir, name)) {
         ++attempt;
         StringBuilder nameBuilder = new StringBuilder();
         name = nameBuilder.append("sms_").append(index).append("_(").append(attempt).append(").bin").toString();
      }

      // This holds only when all eleven names are taken, and null then tells saveToJournal to skip
      // the entry.
      if(file.exists()) {
         WriterUtil.logWarning();
         file = null;
      }

      return file;
   }

   /**
    * Returns true whenever the intent carries a data URI. result[0] gets the first column (data1)
    * of the first row, and it keeps its earlier value if the query finds no row.
    */
   public static boolean readPickedNumber(Intent intent, String[] result) {
      boolean picked = false;
      if(intent != null) {
         Uri data = intent.getData();
         if(data != null) {
            Cursor cursor = null;

            try {
               cursor = MyApplication.getContext().getContentResolver().query(data, new String[]{"data1", "data2"}, null, null, null);
               if(cursor != null && cursor.moveToFirst()) {
                  result[0] = cursor.getString(0);
               }
            } finally {
               if(cursor != null) {
                  cursor.close();
               }
            }

            picked = true;
         }
      }

      return picked;
   }

   /**
    * Searches depth-first in child order, checking each child before going into it. The view
    * passed in is never tested itself, and null means no match was found.
    */
   public static Object findViewOfType(View view, Class type) {
      if(view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            if(type.isInstance(child)) {
               return child;
            }

            Object found = findViewOfType(child, type);
            if(found != null) {
               return found;
            }
         }
      }

      return null;
   }

   public static String formatTime(long time) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      // The time part takes 5 characters, the newline 1, the day 2 and the space 1, which leaves 3
      // for the month. A longer localized month abbreviation is cut to fit the 12 characters.
      String formatted = (new SimpleDateFormat("HH:mm\ndd MMM")).format(calendar.getTime());
      if(formatted.length() > 12) {
         formatted = formatted.substring(0, 12);
      }

      return formatted;
   }

   // Cyrillic letter that looks like the given Latin one, or a space if there is none
   public static char cyrillicLookAlike(char latin) {
      int cyrillic;
      switch(latin) {
      // Maps 18 Latin letters, such as 'A' (65) to 1040, and gives a space for any other
      // character. latinLookAlike holds the same 18 pairs reversed, so any change must be made in
      // both tables.
      case 65:
         cyrillic = 1040;
         return (char)cyrillic;
      case 66:
         cyrillic = 1042;
         return (char)cyrillic;
      case 67:
         cyrillic = 1057;
         return (char)cyrillic;
      case 69:
         cyrillic = 1045;
         return (char)cyrillic;
      case 72:
         cyrillic = 1053;
         return (char)cyrillic;
      case 75:
         cyrillic = 1050;
         return (char)cyrillic;
      case 77:
         cyrillic = 1052;
         return (char)cyrillic;
      case 79:
         cyrillic = 1054;
         return (char)cyrillic;
      case 80:
         cyrillic = 1056;
         return (char)cyrillic;
      case 84:
         cyrillic = 1058;
         return (char)cyrillic;
      case 88:
         cyrillic = 1061;
         return (char)cyrillic;
      case 97:
         cyrillic = 1072;
         return (char)cyrillic;
      case 99:
         cyrillic = 1089;
         return (char)cyrillic;
      case 101:
         cyrillic = 1077;
         return (char)cyrillic;
      case 111:
         cyrillic = 1086;
         return (char)cyrillic;
      case 112:
         cyrillic = 1088;
         return (char)cyrillic;
      case 120:
         cyrillic = 1093;
         return (char)cyrillic;
      case 121:
         cyrillic = 1091;
         return (char)cyrillic;
      default:
         cyrillic = 32;
         return (char)cyrillic;
      }
   }

   public static boolean isCyrillic(Character.UnicodeBlock block) {
      // CYRILLIC_SUPPLEMENTARY counts as Cyrillic too, even though the look-alike tables use only
      // the basic Cyrillic block.
      return block == Character.UnicodeBlock.CYRILLIC | block == Character.UnicodeBlock.CYRILLIC_SUPPLEMENTARY;
   }

   // Latin letter that looks like the given Cyrillic one, or a space if there is none
   public static char latinLookAlike(char cyrillic) {
      int latin;
      switch(cyrillic) {
      // This is the reverse of cyrillicLookAlike. The space for "no look-alike" is what
      // hasMixedScripts tests against.
      case 1040:
         latin = 65;
         return (char)latin;
      case 1042:
         latin = 66;
         return (char)latin;
      case 1045:
         latin = 69;
         return (char)latin;
      case 1050:
         latin = 75;
         return (char)latin;
      case 1052:
         latin = 77;
         return (char)latin;
      case 1053:
         latin = 72;
         return (char)latin;
      case 1054:
         latin = 79;
         return (char)latin;
      case 1056:
         latin = 80;
         return (char)latin;
      case 1057:
         latin = 67;
         return (char)latin;
      case 1058:
         latin = 84;
         return (char)latin;
      case 1061:
         latin = 88;
         return (char)latin;
      case 1072:
         latin = 97;
         return (char)latin;
      case 1077:
         latin = 101;
         return (char)latin;
      case 1086:
         latin = 111;
         return (char)latin;
      case 1088:
         latin = 112;
         return (char)latin;
      case 1089:
         latin = 99;
         return (char)latin;
      case 1091:
         latin = 121;
         return (char)latin;
      case 1093:
         latin = 120;
         return (char)latin;
      default:
         latin = 32;
         return (char)latin;
      }
   }

   // Like containsAlike, but the match must stand as a whole word
   public static boolean containsAlikeWord(char[] text, char[] word) {
      try {
         // Starts stop one short of the last character, so text of length 0 or 1 always gives
         // false. An empty word also gives false, because the inner loop never runs.
         for(int start = 0; start < text.length - 1; ++start) {
            int offset = 0;

            while(start + offset < text.length && offset < word.length) {
               char textChar = text[start + offset];
               char wordChar = word[offset];
               boolean alike;
               // The first letter of a match must be identical. Later letters may differ through
               // areAlike, with the text letter passed first.
               if(textChar != wordChar && offset > 0) {
                  alike = areAlike(textChar, wordChar);
               } else {
                  alike = textChar == wordChar;
               }

               // A match may not begin right after a letter. Example: for the word "cat", the text
               // "scat" fails at start 1 because 's' comes before it.
               if((start > 0 && offset == 0 && alike && Character.isLetter(text[start - 1])) || !alike) {
                  break;
               }

               ++offset;
               if(offset < word.length) {
                  continue;
               }

               // The match must also end before a non-letter or at the end of the text. Example:
               // in "the cat" the word "cat" matches at start 4 and ends at the text's end, so the
               // result is true. In "the cats" the 's' that follows stops the match.
               if(start + offset >= text.length || !Character.isLetter(text[start + offset])) {
                  return true;
               }
               break;
            }
         }
      } catch (Exception e) {
         WriterUtil.logError(e);
      }

      return false;
   }

   // Same letter ignoring case, zero against the letter O, or a Latin/Cyrillic look-alike
   public static boolean areAlike(char first, char second) {
      boolean alike = false;
      // Case is ignored only for this direct check. The script tables are case-sensitive, so
      // Cyrillic small a matches Latin 'a' but not 'A'.
      if(Character.toUpperCase(first) == Character.toUpperCase(second)) {
         alike = true;
      } else if(first == '0') {
         alike = second == 'O' || second == 'o' || second == '\u043e' || second == '\u041e';
      } else {
         Character.UnicodeBlock firstBlock = Character.UnicodeBlock.of(first);
         Character.UnicodeBlock secondBlock = Character.UnicodeBlock.of(second);
         if(firstBlock != secondBlock) {
            if(isCyrillic(firstBlock) & isLatin(secondBlock)) {
               if(latinLookAlike(first) == second) {
                  alike = true;
               }
            } else if(isLatin(firstBlock) & isCyrillic(secondBlock) && cyrillicLookAlike(first) == second) {
               alike = true;
            }
         }
      }

      return alike;
   }

   // Looks for word in text, letting letters after the first differ by look-alikes
   public static boolean containsAlike(char[] text, char[] word) {
      try {
         for(int start = 0; start < text.length - 1; ++start) {
            int offset = 0;

            while(start + offset < text.length && offset < word.length) {
               char textChar = text[start + offset];
               char wordChar = word[offset];
               // Unlike containsAlikeWord there are no word-boundary checks, so "cat" is found
               // inside "cats".
               if(textChar != wordChar && (offset == 0 || !areAlike(textChar, wordChar))) {
                  break;
               }

               ++offset;
               // A hit needs all of word's letters in order and nothing more, so this returns at
               // the first full match.
               if(offset >= word.length) {
                  return true;
               }
            }
         }
      } catch (Exception e) {
         WriterUtil.logError(e);
      }

      return false;
   }

   // True if a word switches between Latin and Cyrillic on a letter that has a look-alike
   public static boolean hasMixedScripts(char[] text) {
      Character.UnicodeBlock previousBlock = null;
      int mixedCount = 0;

      try {
         boolean inWord = false;

         for(int index = 0; index < text.length; ++index) {
            char letter = text[index];
            Character.UnicodeBlock block;
            if(Character.isLetter(letter)) {
               // The block is compared only between letters of one word. At a word's first letter
               // the block is just recorded.
               if(inWord) {
                  block = Character.UnicodeBlock.of(letter);
                  boolean mixed = false;
                  if(previousBlock != block) {
                     // A switch counts only when the new letter has a look-alike in the other
                     // script. Example: in "pаy" with a Cyrillic а, the а counts, but a switch to
                     // a Cyrillic letter outside the table does not.
                     if(isCyrillic(block) & isLatin(previousBlock)) {
                        mixed = latinLookAlike(letter) != ' ';
                     } else if(isCyrillic(previousBlock) & isLatin(block)) {
                        mixed = cyrillicLookAlike(letter) != ' ';
                     }
                  }

                  if(mixed) {
                     ++mixedCount;
                  }
               } else {
                  block = Character.UnicodeBlock.of(letter);
                  inWord = true;
               }
            } else {
               // A non-letter, digits included, ends the word and carries the previous block
               // forward without changing it.
               block = previousBlock;
               inWord = false;
            }

            previousBlock = block;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Only whether the count is above zero is returned, not the count itself.
      return mixedCount > 0;
   }

   // Checks for at least two letters, a dot and more letters from the given position
   public static boolean isDomainAt(char[] text, int start) {
      int position = start;

      // The first non-letter must be a dot that follows at least two letters. Example: "ab.cd"
      // from 0 passes, "a.b" fails with one letter, and "abc" runs to the end without a dot and
      // fails.
      while(position < text.length) {
         char letter = text[position];
         if(Character.isLetter(letter)) {
            ++position;
         } else {
            if(!(letter == '.' && position - start >= 2)) {
               return false;
            }
            break;
         }
      }

      // This also covers a start at or past the end of the array.
      if(position >= text.length) {
         return false;
      }

      ++position;

      while(position < text.length) {
         if(Character.isLetter(text[position])) {
            ++position;
         } else {
            if(position - start < 2) {
               return false;
            }
            break;
         }
      }

      return true;
   }

   public static boolean isLatin(Character.UnicodeBlock block) {
      boolean latin;
      // Basic Latin also holds digits and punctuation, so those count as Latin here as well.
      if(block == Character.UnicodeBlock.BASIC_LATIN | block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT | block == Character.UnicodeBlock.LATIN_EXTENDED_A | block == Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL | block == Character.UnicodeBlock.LATIN_EXTENDED_B) {
         latin = true;
      } else {
         latin = false;
      }

      return latin;
   }

   /**
    * This is the next index saveToJournal will use, not the number of files on disk. deleteFile
    * leaves this counter unchanged.
    */
   public static int getJournalSize() {
      return MyApplication.getContext().getSharedPreferences("SmsJournalPrefs", Context.MODE_PRIVATE).getInt("JOURNAL_SIZE", 0);
   }

   /**
    * id is the journal index that saveToJournal used as the notification id. Failures are logged
    * only.
    */
   public static void cancelNotification(int id) {
      try {
         ((NotificationManager)MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
      } catch (Exception e) {
         WriterUtil.logException();
      }
   }
}
