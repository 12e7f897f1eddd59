/*
 * Plain data for one description entry, which G.shareContent reads when it builds share text.
 */
package Helper;

import java.util.ArrayList;

public class DescriptionItem
{
    public String CultureID;

    public String DescID;

    public String Description;

    public ArrayList<SuraItem> AyeIDs;

    public ArrayList<String> Pavaragh;

    public ArrayList<PathItem> Path;

}
