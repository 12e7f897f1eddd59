/*
 * Robolectric tests of the Description screen. They cover opening a topic's descriptions as pages
 * or one description alone, the favourite toggle and its icon, and sharing. They also cover
 * stepping to neighbouring descriptions, opening from a shared link, and the one-time help prompt.
 * Small helpers start the screen with the itemClick and single extras, read the page in view, jump
 * the pager, and read the favourite icon's resource.
 */
package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.Description;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest
{
    /**
     * With single, the itemClick value is a description ID; without it, the value is a topic ID,
     * as TreeListAdapter.open sends it.
     */
    static Description open(Activity from, String itemClick, boolean single) throws Exception
    {
        Intent intent = new Intent(from, Description.class).putExtra("itemClick", itemClick);
        return (Description) Screens.start(single ? intent.putExtra("single", "true") : intent);
    }

    /** The texts of the page that the pager shows. */
    static String shown(Description description)
    {
        ViewPager pager = description.mViewPager;
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            // The page in view is the child whose left edge equals the pager's horizontal scroll;
            // if no child matches, an empty string is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
            {
                return Screens.texts(pager.getChildAt(i));
            }
        }
        return "";
    }

    static void page(Description description, int page)
    {
        // Jumps without smooth scrolling, then lets pending work run before any check.
        description.mViewPager.setCurrentItem(page, false);
        Screens.settle();
    }

    static int icon(Description description)
    {
        // Compares the resource the favourite icon was created from, which tells the fav and
        // fevorite drawables apart.
        return shadowOf(((ImageView) description.findViewById(R.id.fev_content)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void topicOpensItsDescriptionsAsPages() throws Exception
    {
        Description description = open(Screens.dashboard(), "1", false);
        TextView number = (TextView) description.findViewById(R.id.number);
        // Topic 1 has two descriptions and opens at the first. Pager index 0 holds the second, as
        // the counter after page(description, 0) shows.
        assertEquals("۱ / ۲", number.getText().toString());
        assertTrue(shown(description).contains("پیامبر یکتاپرست"));
        assertTrue(shown(description).contains("وَاتَّخَذَ اللَّهُ إِبْرَاهِيمَ"));
        assertTrue(shown(description).contains("خلیل: دوست."));
        assertEquals("ابراهیم", Description.mText.getText().toString());

        page(description, 0);
        assertEquals("۲ / ۲", number.getText().toString());
        assertTrue(shown(description).contains("آتش"));
    }

    @Test
    public void singleDescriptionOpensWithItsParentAsTitle() throws Exception
    {
        Description description = open(Screens.dashboard(), "4", true);
        assertEquals(1, description.mItems.size());
        assertTrue(shown(description).contains("یاد خدا دل مؤمن"));
        assertEquals("آثار ایمان", Description.mText.getText().toString());
    }

    @Test
    public void favouriteTogglesLastsAndFollowsThePage() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        Description description = open(dashboard, "1", false);
        assertEquals(R.drawable.fav, icon(description));
        description.findViewById(R.id.fev_content).performClick();
        assertEquals(R.drawable.fevorite, icon(description));
        page(description, 0);
        // Page 0, the other description, is not a favourite, and returning to page 1 shows the
        // stored state again.
        assertEquals(R.drawable.fav, icon(description));
        page(description, 1);
        assertEquals(R.drawable.fevorite, icon(description));

        // Opening the same description alone shows the favourite was stored, not just held in the
        // icon. The second tap on the first screen then removes it for newly opened screens too.
        assertEquals(R.drawable.fevorite, icon(open(dashboard, "1", true)));
        description.findViewById(R.id.fev_content).performClick();
        assertEquals(R.drawable.fav, icon(open(dashboard, "1", true)));
    }

    @Test
    public void shareSendsTitleTextAyesPathAndLink() throws Exception
    {
        Description description = open(Screens.dashboard(), "4", true);
        description.findViewById(R.id.share_content).performClick();
        Intent chooser = shadowOf(description).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("معارف قرآن\n------------------ \nآرامش دل\nیاد خدا دل مؤمن"));
        assertTrue(text.contains("أَلَا بِذِكْرِ اللَّهِ"));
        // The shared text ends with the topic path joined by " -> ", followed by the description's
        // link.
        assertTrue(text.endsWith("ایمان -> آثار ایمان -> آرامش دل \r\n\nhttps://example.org/item/4"));
    }

    @Test
    public void nextAndPreviousStepToTheNeighbours() throws Exception
    {
        Description description = open(Screens.dashboard(), "3", true);
        description.findViewById(R.id.next).performClick();
        Screens.settle();
        // Next from 3 reaches the text of description 4, and prev comes back to 3. Another prev
        // lands on the text that topic 1 showed on its second page, so stepping crosses topics.
        assertTrue(shown(description).contains("یاد خدا دل مؤمن"));
        description.findViewById(R.id.prev).performClick();
        Screens.settle();
        assertTrue(shown(description).contains("ایمان به غیب، باور"));
        description.findViewById(R.id.prev).performClick();
        Screens.settle();
        assertTrue(shown(description).contains("آتش"));
    }

    @Test
    public void nextAtTheEndAndPreviousAtTheStartKeepThePage() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        Description description = open(dashboard, "9", true);
        // At description 9, next keeps the page, so the shared text still holds its content. At
        // description 1, prev keeps the page, and the favourite button still works afterwards.
        description.findViewById(R.id.next).performClick();
        description.findViewById(R.id.share_content).performClick();
        Intent chooser = shadowOf(description).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("نماز جمعه"));

        description = open(dashboard, "1", true);
        description.findViewById(R.id.prev).performClick();
        description.findViewById(R.id.fev_content).performClick();
        assertEquals(R.drawable.fevorite, icon(description));
    }

    @Test
    public void sharedLinkOpensItsDescriptionOnAColdStart() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        // Clearing the database type mimics a cold start in which nothing has set it yet.
        G.mDbType = null;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/item/8"));
        // The link must resolve to Description through the manifest before it is started
        // explicitly.
        String name = dashboard.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(Description.class.getName(), name);

        Description description = (Description) Screens.start(link.setComponent(new ComponentName(dashboard, name)));
        assertTrue(shown(description).contains("صبر، شکیبایی"));
    }

    @Test
    public void helpPromptShowsOnce() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        Description description = open(dashboard, "8", true);
        assertTrue(prompting(description));
        TreeViewTest.tapPrompt(description, description.findViewById(R.id.id2));
        // Tapping the prompt for id2 stores a flag, so a second open of the same description shows
        // no prompt.
        assertTrue(G.getFromPref(R.id.id2));
        assertFalse(prompting(open(dashboard, "8", true)));
    }

    static boolean prompting(Activity screen)
    {
        // The prompt counts as showing when its view is present anywhere in the window's decor
        // view.
        return screen.getWindow().getDecorView().findViewById(uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view) != null;
    }
}
