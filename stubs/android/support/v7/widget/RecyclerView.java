// Stand-in for the support library's RecyclerView, which no registry serves: hands on to the served
// androidx RecyclerView, with the constructors that inflation needs, and a scroll listener whose
// callback names this class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView
{
    public RecyclerView(Context context)
    {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public abstract static class OnScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener
    {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
        }

        @Override
        public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy)
        {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }
}
