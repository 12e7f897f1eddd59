/*
 * Robolectric tests of the favourites list and of search, each starting from a freshly launched
 * Dashboard through the Screens helper. Favourites are marked on description screens. The Fav
 * screen is then checked for its rows, what a tap opens, paging as the list scrolls, and dropping
 * an entry once it is unmarked. Search runs from the dashboard, where a radio button picks
 * descriptions or topics, and from the drawer.
 */
package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.Dashboard;
import isca.ir.maarefQuran.activity.Description;
import isca.ir.maarefQuran.activity.Fav;
import isca.ir.maarefQuran.activity.Search;
import isca.ir.maarefQuran.activity.TreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavSearchTest
{
    /**
     * Both the Fav and the Search screens show their rows under the id list.
     */
    static ViewGroup list(Activity screen)
    {
        return (ViewGroup) screen.findViewById(R.id.list);
    }

    @Test
    public void favouritesAreListedOpenedAndDroppedWhenUnmarked() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        // Clicking fev_content on descriptions 8 and then 4 marks both, yet the list below puts 4
        // first, so rows do not follow the order of marking.
        DescriptionTest.open(dashboard, "8", true).findViewById(R.id.fev_content).performClick();
        DescriptionTest.open(dashboard, "4", true).findViewById(R.id.fev_content).performClick();

        dashboard.findViewById(R.id.btn_fav).performClick();
        // Built through its controller rather than Screens.next, so the test can later drive this
        // same Fav instance through a restart.
        ActivityController<Fav> fav = Robolectric.buildActivity(Fav.class, Screens.nextIntent(dashboard, Fav.class)).setup();
        Screens.settle();
        assertEquals("آرامش دل\nیاد خدا دل مؤمن را آرام می‌کند.\nصبر\nصبر، شکیبایی در سختی‌ها و بر طاعت خدا.\n",
            Screens.texts(list(fav.get())));

        Screens.tap(list(fav.get()), "صبر");
        Description description = (Description) Screens.next(fav.get(), Description.class);
        assertEquals("true", description.getIntent().getStringExtra("single"));
        // A second click on the same control unmarks the entry.
        description.findViewById(R.id.fev_content).performClick();

        // Leaving and returning reloads the list, now without the unmarked entry.
        fav.pause().stop().restart().start().resume();
        Screens.settle();
        assertEquals("آرامش دل\nیاد خدا دل مؤمن را آرام می‌کند.\n", Screens.texts(list(fav.get())));
    }

    @Test
    public void scrollingBringsTheFavouritesAfterTheFirstHundredOnce() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        // Flag 0 opens the app's database read-write; the 150 favourites, ids 1001 to 1150, are
        // more than one batch of 100.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dashboard.getDatabasePath("Cyclopedias.db").getPath(), null, 0);
        for (int id = 1001; id <= 1150; id++)
        {
            db.execSQL("INSERT INTO Description VALUES (?, 9, 'صبر')", new Object[]{id});
            db.execSQL("INSERT INTO Fav VALUES (?)", new Object[]{id});
        }
        db.close();

        Fav fav = (Fav) Screens.start(new android.content.Intent(dashboard, Fav.class));
        assertEquals(100, fav.mAdapter.getItemCount());
        // Scrolling far past the end reaches the last row and loads the next batch: 100 plus the
        // remaining 50 gives 150.
        fav.mRecyclerView.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(150, fav.mAdapter.getItemCount());
        fav.mRecyclerView.scrollBy(0, 100000);
        Screens.settle();
        // With no rows left, another scroll to the end adds nothing.
        assertEquals(150, fav.mAdapter.getItemCount());
    }

    /**
     * Types the word, picks the radio button that chooses description or topic search, presses
     * search and returns the Search screen that was started.
     */
    static Activity searchFromDashboard(Activity dashboard, String word, int radio) throws Exception
    {
        ((TextView) dashboard.findViewById(R.id.search_edit)).setText(word);
        dashboard.findViewById(radio).performClick();
        dashboard.findViewById(R.id.search).performClick();
        return Screens.next(dashboard, Search.class);
    }

    @Test
    public void dashboardSearchListsDescriptionsOrTopicsByTheChoice() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        // A description search also matches the body: the first row's text holds the word while
        // its title does not.
        Activity search = searchFromDashboard(dashboard, "صبر", R.id.search_description);
        assertEquals("ابراهیم\nابراهیم در آتش افکنده شد و با صبر و توکل بر خدا، آتش بر او سرد شد.\nصبر\nصبر، شکیبایی در سختی‌ها و بر طاعت خدا.\n",
            Screens.texts(list(search)));
        Screens.tap(list(search), "صبر");
        assertEquals("8", Screens.next(search, Description.class).getIntent().getStringExtra("itemClick"));

        search = searchFromDashboard(dashboard, "ایمان", R.id.search_title);
        assertEquals("ایمان\nایمان به غیب\nآثار ایمان\n", Screens.texts(list(search)));
        // The trailing newline makes the prefix match only a row reading exactly ایمان, not ایمان
        // به غیب, since tap compares with startsWith.
        Screens.tap(list(search), "ایمان\n");
        assertEquals("2", Screens.next(search, TreeView.class).getIntent().getStringExtra("ID"));

        search = searchFromDashboard(dashboard, "قیامت", R.id.search_title);
        assertTrue(search.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void drawerSearchStartsEmptyAndSearches() throws Exception
    {
        Dashboard dashboard = (Dashboard) Screens.dashboard();
        // The drawer menu's third item opens Search with an empty field and no rows.
        dashboard.menu.getChildAt(2).performClick();
        Activity search = Screens.next(dashboard, Search.class);
        TextView field = (TextView) search.findViewById(R.id.search_edit);
        assertEquals("", field.getText().toString());
        assertEquals(0, list(search).getChildCount());

        // A single letter leaves the list empty, while a whole word lists its match once the app's
        // tasks settle.
        field.setText("ن");
        search.findViewById(R.id.search).performClick();
        assertEquals(0, list(search).getChildCount());
        field.setText("نماز");
        search.findViewById(R.id.search).performClick();
        Screens.settle();
        assertEquals("نماز جمعه\nنماز جمعه، نماز جماعت روز جمعه با دو خطبه.\n", Screens.texts(list(search)));
    }
}
