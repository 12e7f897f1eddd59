package DataBase;

import Helper.DescriptionItem;

import android.content.Context;

import isca.ir.maarefQuran.R;

import java.util.ArrayList;

/**
 * The cyclopedia, copied by Splash from assets/Cyclopedias.db; its descriptions can be stepped
 * through in order.
 */
public class CyclopediaDatabase extends DataBaseHelper
{
    public CyclopediaDatabase(Context context)
    {
        super(context, "Cyclopedias.db");
    }

    /**
     * The last letter of the alphabet that has root topics.
     */
    public String getLastTreeAlephbet()
    {
        String[] alphabet = mContext.getResources().getStringArray(R.array.alphabet);
        int last = alphabet.length - 1;

        // Stops at index 0, so the first letter is returned even if no letter has root topics.
        while (last > 0 && getTreeViewRoot(0, 0, alphabet[last]).isEmpty())
        {
            last--;
        }

        return alphabet[last];
    }

    public ArrayList<DescriptionItem> GetPrevContentWithID(String DescID)
    {
        // With no smaller DescID, MAX is NULL and the list is empty. MIN works the same way at the
        // last description.
        return getDescriptions("WHERE DescID = (SELECT MAX(DescID) FROM Description WHERE DescID < ?)", DescID);
    }

    public ArrayList<DescriptionItem> GetNextContentWithID(String DescID)
    {
        return getDescriptions("WHERE DescID = (SELECT MIN(DescID) FROM Description WHERE DescID > ?)", DescID);
    }
}
