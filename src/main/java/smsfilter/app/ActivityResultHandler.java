package smsfilter.app;

import android.content.Intent;

/**
 * Takes the result of an activity started with FilterActivity.startForResult.
 */
public interface ActivityResultHandler {
    /**
     * Results are matched by this code; the first handler added with it takes the result.
     */
    public int getRequestCode();

    public boolean onActivityResult(int resultCode, Intent data);
}
