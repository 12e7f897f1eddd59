// Stand-in for the support library's LinearLayoutManager, which no registry serves: hands on to the
// served androidx LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager
{
    public LinearLayoutManager(Context context)
    {
        super(context);
    }
}
