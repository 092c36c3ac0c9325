// Stands in for BottomBar 2.x (roughike): a row of tabs read from the XML resource named by app:bb_tabXmlResource (<tabs><tab id icon title/></tabs>), reporting selection.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final float INACTIVE_ALPHA = 0.6f;

    private final List<LinearLayout> tabs = new ArrayList<>();
    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int attr = getResources().getIdentifier("bb_tabXmlResource", "attr", context.getPackageName());
        // Only bb_tabXmlResource is read; the library's other bb_ attributes, such as tab colors
        // and alphas, are ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int tabXml = a.getResourceId(0, 0);
        a.recycle();
        if (tabXml != 0) addTabs(tabXml);
        updateTabs();
    }

    private void addTabs(int xmlRes) {
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                addTab(parser.getAttributeResourceValue(null, "id", NO_ID),
                        parser.getAttributeResourceValue(null, "icon", 0),
                        titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(null, "title"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        }
    }

    private void addTab(int id, int iconRes, String title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        if (iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconRes);
            // Icons are fixed at 24dp and never tinted, unlike the library, which colors active
            // and inactive tabs.
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
        }
        if (title != null) {
            TextView label = new TextView(getContext());
            label.setText(title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        int position = tabs.size();
        tab.setOnClickListener(v -> selectTabAtPosition(position, true));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, dp(56), 1f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the tabs share all the width offered, as the library's do, even in a wrap_content parent
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) listener.onTabSelected(getCurrentTabId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    /** Selecting the current tab again reports a reselection instead. */
    public void selectTabAtPosition(int position, boolean animate) {
        int tabId = tabs.get(position).getId();
        if (position != currentTabPosition) {
            currentTabPosition = position;
            updateTabs();
            if (onTabSelectListener != null) onTabSelectListener.onTabSelected(tabId);
        } else if (onTabReselectListener != null) {
            onTabReselectListener.onTabReSelected(tabId);
        }
    }

    public void selectTabWithId(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) selectTabAtPosition(i, false);
        }
    }

    public int getCurrentTabId() {
        return tabs.get(currentTabPosition).getId();
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setAlpha(i == currentTabPosition ? 1f : INACTIVE_ALPHA);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
