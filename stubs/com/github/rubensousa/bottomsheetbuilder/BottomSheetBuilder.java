// Stands in for BottomSheetBuilder (rubensousa): a material BottomSheetDialog listing a menu's items, clicks reported to the listener.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetBuilder {

    public static final int MODE_LIST = 0;

    private final Context context;
    private final int theme;
    private final PopupMenu popupMenu;
    private final Menu menu;
    private int mode = MODE_LIST;
    private int iconTintColor;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        popupMenu = new PopupMenu(context, new View(context));
        menu = popupMenu.getMenu();
    }

    /**
     * The mode is stored but createDialog never reads it, so every sheet is a vertical list of
     * rows, whereas the library also lays items out as a grid in its grid mode.
     */
    public BottomSheetBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        popupMenu.getMenuInflater().inflate(menuRes, menu);
        return this;
    }

    public BottomSheetBuilder addItem(int id, int title, int icon) {
        menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(icon);
        return this;
    }

    public BottomSheetBuilder setIconTintColor(int color) {
        iconTintColor = color;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** One row per visible item (icon and title); a click dismisses the sheet, then reports the item. */
    public BottomSheetDialog createDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(context, theme);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                if (iconTintColor != 0) icon.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
                iconParams.setMarginEnd(dp(32));
                row.addView(icon, iconParams);
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(title);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (itemClickListener != null) itemClickListener.onBottomSheetItemClick(item);
            });
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(56)));
        }
        dialog.setContentView(list);
        return dialog;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
