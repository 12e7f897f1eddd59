/*
 * Orders tree items by Name with a Persian collator at primary strength, so only base letters
 * count, not case or accents.
 */
package Helper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StringComparator implements Comparator<TreeItem>
{
    public int compare(TreeItem item1, TreeItem item2)
    {
        final Collator collator = Collator.getInstance(new Locale("fa","IR"));
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(item1.Name, item2.Name);
    }
}
