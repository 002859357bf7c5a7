package com.rallelin.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelin.SmartHome.R;

/**
 * Bottom tab button: an icon over a label, taken from android:src and android:text in the layout.
 * Selecting it marks the icon and label selected (so state-list drawables and colours follow) and
 * tints the label with the theme colour.
 */
public class TabButtonView extends LinearLayout {
    /**
     * The order sets the TypedArray indices read below: 0 is src and 1 is text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private ImageView iconView;
    private TextView textView;

    public TabButtonView(Context context) {
        this(context, null);
    }

    public TabButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_tab_button, this, true);
        iconView = findViewById(R.id.tab_iv);
        textView = findViewById(R.id.tab_tv);
        // Without attrs, e.g. when created in code, the icon and label stay as the inflated layout
        // has them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = a.getDrawable(0);
            CharSequence text = a.getText(1);
            // Both values are read before recycle, because the TypedArray must not be used
            // afterwards.
            a.recycle();
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
            textView.setText(text);
        }
        // Every tab starts unselected, with its label in cl_999.
        setSelectTab(false);
    }

    public void setSelectTab(boolean selected) {
        setSelected(selected);
        iconView.setSelected(selected);
        textView.setSelected(selected);
        textView.setTextColor(getResources().getColor(selected ? R.color.cl_theme : R.color.cl_999));
    }
}
