/*
 * Builds and shows a popup with move-up, move-down and delete actions for one filter group,
 * anchored to the target view. The popup's three listeners share this object to reach the owner
 * and to dismiss the popup when they finish. Placement uses the activity's content-view size and
 * the anchor's screen position to choose whether the popup opens below or above the anchor.
 */
package smsfilter.classes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

final class GroupMenuPopup
{
    final FilterCallback owner;
    final PopupWindow popup;
    
    public GroupMenuPopup(FilterCallback owner, int position, View target)
    {
        this.owner = owner;
        LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.group_popup, null);
        TextView btnMoveUp = (TextView) view.findViewById(R.id.btnMoveUp);
        TextView btnMoveDown = (TextView) view.findViewById(R.id.btnMoveDown);
        TextView btnDelete = (TextView) view.findViewById(R.id.btnDelete);
        // The first group cannot move up and the last cannot move down; the listeners are attached
        // anyway and check the same bounds themselves.
        if (position == 0) {
            btnMoveUp.setEnabled(false);
        }
        btnMoveUp.setOnClickListener(new MoveUpListener(this, position));
        if (position == owner.filters.size() - 1){
            btnMoveDown.setEnabled(false);
        }
        btnMoveDown.setOnClickListener(new MoveDownListener(this, position));
        btnDelete.setOnClickListener(new DeleteGroupListener(this, position));
        this.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setOutsideTouchable(true);
        this.popup.setTouchable(true);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        // The interceptor also dismisses the popup for touches outside its bounds.
        this.popup.setTouchInterceptor(new OutsideTouchListener(this));
        Resources r = owner.activity.getResources();
        Point screenSize = new Point();
        Rect anchorMetrics = new Rect();
        screenSize.x = this.owner.activity.getContentView().getWidth();
        screenSize.y = this.owner.activity.getContentView().getHeight();
        int[] screenOffset = new int[2];
        target.getLocationOnScreen(screenOffset);
        int anchorWidth = target.getWidth();
        int anchorHeight = target.getHeight();
        anchorMetrics.left = screenOffset[0];
        anchorMetrics.right = screenOffset[0] + anchorWidth;
        anchorMetrics.top = screenOffset[1];
        anchorMetrics.bottom = screenOffset[1] + anchorHeight;
        final Point screenCenter = new Point(screenSize.x / 2, screenSize.y / 2);
        final Point anchorCenter = new Point(anchorMetrics.centerX(), anchorMetrics.centerY());
        final Point popupSize = new Point(
                r.getDimensionPixelOffset(R.dimen.group_popup_width), 
                r.getDimensionPixelOffset(R.dimen.group_popup_height));
        final Point popupOffset = new Point();
        // showAsDropDown applies this x offset from the anchor's left edge: with a content width
        // of 720 and a popup width of 300 it is 360 minus 150, or 210.
        popupOffset.x = screenCenter.x - popupSize.x / 2;
        // anchors in the lower half get the popup above them
        if (anchorCenter.y > screenCenter.y) {
            // Example: popup height 200 and anchor height 60 give -270, which moves the popup from
            // below the anchor to end 10 pixels above its top.
            popupOffset.y = -popupSize.y - anchorMetrics.height() - 10;
        } else {
            popupOffset.y = 10;
        }
        this.popup.showAsDropDown(target, popupOffset.x, popupOffset.y);
    }
}
