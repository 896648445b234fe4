/*
 * A compound view that inflates its row layout into itself and fills an icon, a title, a content
 * text, a unit text and a divider line from XML attributes. After creation, only the icon, content
 * and unit can be changed, through the setters.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;

public class SocketInfoItem extends RelativeLayout {

    ImageView itemIcon;
    TextView itemTitle;
    TextView itemContent;
    TextView itemUnit;
    TextView itemLine;

    public SocketInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {

        // Passing this as the parent attaches the inflated children to this layout, so the
        // returned root is this view and the lookups below search its new children.
        View root = View.inflate(context, R.layout.item_socket_info, this);
        itemIcon = (ImageView) root.findViewById(R.id.item_icon);
        itemTitle = (TextView) root.findViewById(R.id.item_title);
        itemContent = (TextView) root.findViewById(R.id.item_content);
        itemUnit = (TextView) root.findViewById(R.id.item_unit);
        itemLine = (TextView) root.findViewById(R.id.item_line);

        // Attribute indices within R.styleable.SocketInfoItem
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocketInfoItem);
        // The attributes are read by position in the styleable array, so these indices must match
        // the order of that array. The icon falls back to -1 when it is not set.
        final int iconRes = typedArray.getResourceId(1, -1);
        final String title = typedArray.getString(3);
        final String content = typedArray.getString(0);
        final String unit = typedArray.getString(4);
        // The divider line is shown unless the attribute sets it to false; false turns it GONE so
        // it takes no space.
        final boolean lineVisible = typedArray.getBoolean(2, true);
        itemIcon.setImageResource(iconRes);
        itemTitle.setText(title);
        itemContent.setText(content);
        itemUnit.setText(unit);
        itemLine.setVisibility(lineVisible ? VISIBLE : GONE);
        // The typed array is recycled only after every read, because its values must not be used
        // once it is recycled.
        typedArray.recycle();
    }

    public void setIconRes(int iconRes) {
        itemIcon.setImageResource(iconRes);
    }

    public void setItemContent(String content) {
        itemContent.setText(content);
    }

    public void setItemUnit(String unit) {
        itemUnit.setText(unit);
    }
}
