/*
 * Shows a list in which each row is either a topic (TreeItem) or a description (DescriptionItem),
 * reusing TreeListAdapter's Holder and row layout. Callers fill it through the constructor, or
 * through RemoveAll followed by Rebind. A tap on a topic goes through TreeListAdapter.open, and a
 * tap on a description opens that one description alone.
 */
package Adapter;

import Helper.DescriptionItem;
import Helper.TreeItem;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import isca.ir.maarefQuran.R;
import isca.ir.maarefQuran.activity.Description;

import java.util.ArrayList;

/**
 * Rows of descriptions (favourites, text search) or topics (title search).
 */
public class CententListAdapter extends RecyclerView.Adapter<TreeListAdapter.Holder>
{
    Context mContext;

    /**
     * The adapter keeps its own list: the constructor and Rebind copy elements in with addAll, so
     * later changes to the caller's list do not show here.
     */
    ArrayList<Object> mItems = new ArrayList<>();

    public CententListAdapter(Context context, ArrayList<Object> items)
    {
        mContext = context;
        mItems.addAll(items);
    }

    public void RemoveAll()
    {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebind appends rather than replaces, so a fresh result set needs RemoveAll first, as Search
     * does.
     */
    public void Rebind(ArrayList<Object> items)
    {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public TreeListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new TreeListAdapter.Holder(LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TreeListAdapter.Holder holder, int position)
    {
        final Object item = mItems.get(position);

        // Any element that is not a TreeItem is cast to DescriptionItem, so only those two types
        // may be put in the list.
        if (item instanceof TreeItem)
        {
            holder.text.setText(((TreeItem) item).Name);
        }
        else
        {
            DescriptionItem description = (DescriptionItem) item;
            String text = Html.fromHtml(description.Description).toString().trim();
            // The row shows the name of the last path step, which is the description's own topic,
            // so Path must not be empty; below it comes the plain text cut at 100 characters, so a
            // 250-character text shows its first 100 followed by " ...".
            holder.text.setText(description.Path.get(description.Path.size() - 1).Name + "\n"
                + (text.length() > 100 ? text.substring(0, 100) + " ..." : text));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (item instanceof TreeItem)
                {
                    TreeListAdapter.open(mContext, (TreeItem) item);
                }
                else
                {
                    mContext.startActivity(new Intent(mContext, Description.class)
                        .putExtra("itemClick", ((DescriptionItem) item).DescID).putExtra("single", "true"));
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }
}
