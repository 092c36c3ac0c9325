// Stands in for MoneyTextView (here under org.seltetia.moneytextview): a text view showing its amount attribute with its symbol, formatted by its format attribute.
package org.seltetia.moneytextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class MoneyTextView extends AppCompatTextView {

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyTextView);
        try {
            float amount = a.getFloat(R.styleable.MoneyTextView_amount, 0f);
            String symbol = a.getString(R.styleable.MoneyTextView_symbol);
            String format = a.getString(R.styleable.MoneyTextView_format);
            String number = new DecimalFormat(format != null ? format : "###,##0.00").format(amount);
            setText(symbol != null ? symbol + number : number);
        } finally {
            a.recycle();
        }
    }
}
