package smsfilter.filterio;

/**
 * Options to be passed for a list-box-driven dialog. 
 */
public abstract class ListDialogOptions {
    /**
     * Resource ids; 0 means not set.
     */
    public int layout = 0;
    public int itemLayout = 0;
    public int itemTextId = 0;
    public int titleId = 0;
    public String subtitle = null;
    public int messageId = 0;

    /**
     * Called with the row index before the dialog is dismissed.
     */
    public abstract void onItemSelected (int position);
}
