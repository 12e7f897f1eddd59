/*
 * Applies G.mTypeface to each instance inflated from layout XML, the only constructor declared.
 */
package Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import isca.ir.maarefQuran.G;

/**
 * A TextView in the app's typeface.
 */
public class TextViewEx extends TextView
{
    public TextViewEx(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTypeface(G.mTypeface);
    }
}
