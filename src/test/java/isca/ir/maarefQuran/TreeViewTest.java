/*
 * Robolectric tests of the TreeView topic browser, each opened from a launched Dashboard's content
 * button. They walk from one letter's topics to a topic's children and on to its Description,
 * search topics by name, and pick a letter from the alphabet dialog. They also step through the
 * three help prompts and repeat the walk over the Farhang and Subject databases by switching
 * G.mDbType.
 */
package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Helper.DbType;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.Description;
import isca.ir.maarefQuran.activity.TreeView;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TreeViewTest
{
    /**
     * Opens the browser from the dashboard and returns the TreeView it started.
     */
    static TreeView tree(Activity dashboard) throws Exception
    {
        dashboard.findViewById(R.id.btn_content).performClick();
        return (TreeView) Screens.next(dashboard, TreeView.class);
    }

    static ViewGroup list(Activity tree)
    {
        return (ViewGroup) tree.findViewById(R.id.tree_view_list);
    }

    @Test
    public void browsesByLetterIntoChildrenAndToADescription() throws Exception
    {
        TreeView tree = tree(Screens.dashboard());
        // The browser starts on the first letter's topics, one line each.
        assertEquals("ابراهیم\nانفاق\nایمان\n", Screens.texts(list(tree)));

        Screens.tap(list(tree), "ایمان");
        // Tapping a topic with children opens another TreeView keyed by the topic's ID extra, here
        // 2, which lists those children.
        TreeView children = (TreeView) Screens.next(tree, TreeView.class);
        assertEquals("2", children.getIntent().getStringExtra("ID"));
        assertEquals("آثار ایمان\nایمان به غیب\n", Screens.texts(list(children)));

        Screens.tap(list(children), "ایمان به غیب");
        Activity description = Screens.next(children, Description.class);
        // Tapping this child opens Description rather than another TreeView, with itemClick 3.
        assertEquals("3", description.getIntent().getStringExtra("itemClick"));
        assertTrue(Screens.texts(description.findViewById(R.id.pager)).contains("ایمان به غیب، باور"));
    }

    /**
     * Types the name, presses search and waits for the app's tasks to settle before the list is
     * read.
     */
    static void search(Activity screen, String name)
    {
        ((TextView) screen.findViewById(R.id.search_edit)).setText(name);
        screen.findViewById(R.id.search).performClick();
        Screens.settle();
    }

    @Test
    public void searchFindsTopicsByName() throws Exception
    {
        TreeView tree = tree(Screens.dashboard());
        search(tree, "ایمان");
        // Search is not limited to the shown letter: آثار ایمان begins with another letter yet is
        // listed.
        assertEquals("آثار ایمان\nایمان\nایمان به غیب\n", Screens.texts(list(tree)));

        // One letter does nothing; an empty field reloads the letter's topics.
        search(tree, "ا");
        assertEquals("آثار ایمان\nایمان\nایمان به غیب\n", Screens.texts(list(tree)));
        search(tree, "");
        assertEquals("ابراهیم\nانفاق\nایمان\n", Screens.texts(list(tree)));

        search(tree, "قیامت");
        assertTrue(tree.findViewById(R.id.empty_view).isShown());
        assertFalse(list(tree).isShown());

        // Two searches started together leave no loading dialog behind.
        tree.findViewById(R.id.search).performClick();
        search(tree, "قیامت");
        // Every dialog shown so far must be dismissed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void alphabetGreysLettersAfterTheLastAndReloadsByLetter() throws Exception
    {
        TreeView tree = tree(Screens.dashboard());
        // The atoz button opens a dialog holding one view per letter, 32 in all.
        tree.findViewById(R.id.atoz).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup letters = (ViewGroup) dialog.findViewById(R.id.flexbox);
        assertEquals(32, letters.getChildCount());
        // The cyclopedia's last letter is ن: the letters after it are grey and do nothing.
        for (int i = 0; i < 32; i++)
        {
            TextView letter = (TextView) letters.getChildAt(i);
            // Indexes 0 to 28, the 29 letters up to the last one used, are clickable and black;
            // the three after them are grey.
            assertEquals(i <= 28, letter.hasOnClickListeners());
            assertEquals(i <= 28 ? Color.BLACK : Color.GRAY, letter.getCurrentTextColor());
        }

        // Tapping the second letter closes the dialog and lists that letter's topics, here just
        // one.
        letters.getChildAt(1).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        assertEquals("برزخ\n", Screens.texts(list(tree)));
    }

    /** Taps the shown help prompt on its target, as a user does. */
    static void tapPrompt(Activity screen, View target)
    {
        // Waits a second so the prompt is laid out and shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The prompt is taken as the decor view's last child, drawn on top of the content.
        View prompt = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The centre of the target in window coordinates, where the down and up events land.
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the dismissal and the next prompt's appearance run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void helpPromptsShowOnceEachInTurn() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        TreeView tree = tree(dashboard);
        View menu = tree.findViewById(R.id.imageView);
        View atoz = tree.findViewById(R.id.atoz);
        View search = tree.findViewById(R.id.id);
        // While a prompt points at a control, that control stays disabled; each tap records its id
        // in preferences and moves on to the next prompt.
        assertFalse(menu.isEnabled());
        tapPrompt(tree, menu);
        assertTrue(G.getFromPref(R.id.imageView));
        assertFalse(atoz.isEnabled());
        tapPrompt(tree, atoz);
        assertFalse(search.isEnabled());
        tapPrompt(tree, search);
        assertTrue(G.getFromPref(R.id.atoz) && G.getFromPref(R.id.id));
        assertTrue(menu.isEnabled() && atoz.isEnabled() && search.isEnabled());

        // A second browser from the same dashboard opens with all three controls enabled, as every
        // prompt is already recorded.
        TreeView again = tree(dashboard);
        assertTrue(again.findViewById(R.id.imageView).isEnabled() && again.findViewById(R.id.atoz).isEnabled()
            && again.findViewById(R.id.id).isEnabled());
    }

    @Test
    public void farhangAndSubjectBrowseTheSameWay() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        // Splash copies only the database that detail.txt names: the subject one is put in place.
        Files.copy(dashboard.getAssets().open("Subject.db"), dashboard.getDatabasePath("Subject.db").toPath());
        // Each row gives the database type, the first list, the topic to tap, its one child, and
        // text expected in that child's description.
        String[][] browses = {{"Farhang", "احسان\nاستغفار\n", "استغفار", "آداب استغفار", "استغفار با پشیمانی"},
            {"Subject", "اخلاق\n", "اخلاق", "راستگویی", "راستگویی، گفتن"}};

        for (String[] browse : browses)
        {
            // Set before opening the browser, so the new TreeView reads that database.
            G.mDbType = DbType.valueOf(browse[0]);
            TreeView tree = tree(dashboard);
            assertEquals(browse[1], Screens.texts(list(tree)));
            Screens.tap(list(tree), browse[2]);
            TreeView children = (TreeView) Screens.next(tree, TreeView.class);
            assertEquals(browse[3] + "\n", Screens.texts(list(children)));
            Screens.tap(list(children), browse[3]);
            Activity description = Screens.next(children, Description.class);
            assertTrue(Screens.texts(description.findViewById(R.id.pager)).contains(browse[4]));
        }
    }
}
