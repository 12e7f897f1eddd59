/*
 * Lists topics sorted by StringComparator, one name per row, and on a tap opens either the topic's
 * children in TreeView or its descriptions in Description. Holder and open are static, so
 * CententListAdapter reuses both for its rows and its topic taps.
 */
package Adapter;

import Helper.StringComparator;
import Helper.TreeItem;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;
import isca.ir.maarefQuran.activity.Description;
import isca.ir.maarefQuran.activity.TreeView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Topics in Persian alphabetical order; a topic with children opens them, a leaf its descriptions.
 */
public class TreeListAdapter extends RecyclerView.Adapter<TreeListAdapter.Holder>
{
    Context mContext;

    ArrayList<TreeItem> mItems;

    public TreeListAdapter(Context context, ArrayList<TreeItem> items)
    {
        mContext = context;
        // The adapter keeps the caller's list itself, not a copy, so the sort below reorders that
        // list too.
        mItems = items;
        Collections.sort(mItems, new StringComparator());
    }

    public static void open(Context context, TreeItem item)
    {
        // A topic with children opens TreeView at its ID. A leaf passes its topic ID as itemClick
        // without the single flag, so Description shows all of that topic's descriptions as pages.
        if (item.HasChild)
        {
            context.startActivity(new Intent(context, TreeView.class).putExtra("ID", item.ID));
        }
        else
        {
            context.startActivity(new Intent(context, Description.class).putExtra("itemClick", item.ID));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        final TreeItem item = mItems.get(position);
        holder.text.setText(item.Name);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                open(mContext, item);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        TextView text;

        public Holder(View view)
        {
            super(view);
            text = view.findViewById(R.id.text);
            // The typeface is read once, when the holder is created, so holders made before a font
            // change keep the old one when they are rebound.
            text.setTypeface(G.mTypeface);
        }
    }
}
