// Stand-in for the support library's DrawerLayout, which no registry serves in this form: hands on
// to the served androidx DrawerLayout, with the constructors that inflation needs.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout
{
    public DrawerLayout(Context context)
    {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
