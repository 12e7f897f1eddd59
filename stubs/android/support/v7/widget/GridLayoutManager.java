// Stand-in for the support library's GridLayoutManager, which no registry serves: hands on to the
// served androidx GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager
{
    public GridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }
}
