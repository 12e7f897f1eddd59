/*
 * Builds one page from the Description activity's mItems entry at the "curentItem" argument: the
 * HTML description, the ayes in their own typeface, and the footnotes. When the page becomes the
 * shown one with an activity attached, it asks Description to prepare sharing for its "ID"
 * argument.
 */
package isca.ir.maarefQuran.frag;

import Helper.DescriptionItem;
import Helper.SuraItem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;
import isca.ir.maarefQuran.activity.Description;

/**
 * One page of Description: the item at "curentItem" of its list, with its ayes and footnotes. The
 * pager marks the shown page as the one with a visible menu, and that page names the title.
 */
public class pagerFrgment extends Fragment
{
    /**
     * Remembers the last menu visibility, which can arrive before the view or the activity exists.
     */
    boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        DescriptionItem item = ((Description) getActivity()).mItems.get(getArguments().getInt("curentItem"));

        TextView description = view.findViewById(R.id.description);
        description.setTypeface(G.mTypeface);
        description.setText(Html.fromHtml(item.Description));

        String ayes = "";
        for (SuraItem sura : item.AyeIDs)
        {
            // Each aye ends in a newline and trim drops the last one: ayes "A" and "B" give
            // "A\nB", and no ayes give an empty text.
            ayes += sura.Text + "\n";
        }
        TextView aye = view.findViewById(R.id.aye);
        aye.setTypeface(G.mAyeTypeface);
        aye.setText(ayes.trim());

        String footnotes = "";
        for (String footnote : item.Pavaragh)
        {
            footnotes += footnote + "\n";
        }
        TextView pavaragh = view.findViewById(R.id.pavaragh);
        pavaragh.setTypeface(G.mTypeface);
        pavaragh.setText(footnotes.trim());

        // Replays the stored visibility now that the activity is attached, so a page marked shown
        // early still calls getShareContent.
        setMenuVisibility(shown);
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        shown = menuVisible;

        if (shown && getActivity() != null)
        {
            ((Description) getActivity()).getShareContent(getArguments().getString("ID"));
        }
    }
}
