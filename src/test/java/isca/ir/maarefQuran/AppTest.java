/*
 * Robolectric tests of the splash screen, the Dashboard buttons, the navigation drawer and the
 * About screen, driven through the Screens helpers. Each test launches from the splash or the
 * Dashboard, acts on views, and checks which activity starts next or what text is shown.
 */
package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import isca.ir.maarefQuran.activity.About;
import isca.ir.maarefQuran.activity.Dashboard;
import isca.ir.maarefQuran.activity.Search;
import isca.ir.maarefQuran.activity.Setting;
import isca.ir.maarefQuran.activity.TreeView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    @Test
    public void splashShowsThenOpensDashboard() throws Exception
    {
        // The splash is checked for its loading text and image before the Dashboard is reached.
        Activity splash = Screens.launch();
        assertTrue(splash instanceof Splash);
        assertTrue(Screens.texts(splash.findViewById(R.id.loading_text)).contains("بارگذاری"));
        assertTrue(((ImageView) splash.findViewById(R.id.image)).getDrawable() != null);

        Activity dashboard = Screens.dashboard();
        assertTrue(dashboard instanceof Dashboard);
        for (int id : new int[]{R.id.btn_content, R.id.btn_fav, R.id.btn_about, R.id.btn_setting, R.id.search_edit,
            R.id.search_description, R.id.search_title})
        {
            // isShown needs the view and all its ancestors to be visible, so each button must
            // actually be on screen.
            assertTrue(dashboard.findViewById(id).isShown());
        }
    }

    @Test
    public void splashStopsWithAMessageWhenTheDatabaseCannotBeCopied() throws Exception
    {
        // A file where the databases folder belongs makes the copy fail.
        File databases = G.mContext.getDatabasePath("Cyclopedias.db").getParentFile();
        // Deleting the databases folder and creating a plain file under its name must both succeed
        // for the test to mean anything.
        assertTrue(databases.delete() && databases.createNewFile());
        Activity splash = Screens.launch();
        // Two seconds of main-looper time let any delayed start happen. Only then does the test
        // check that nothing started and that the copy error replaced the loading text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.copy_error), Screens.texts(splash.findViewById(R.id.loading_text)).trim());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception
    {
        Dashboard dashboard = (Dashboard) Screens.dashboard();
        dashboard.openMenu.performClick();
        // The drawer slides in as frames are drawn.
        View root = dashboard.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty frames of 20 ms each, 600 ms in all, advance the slide animation until the drawer
        // reports open.
        for (int frame = 0; frame < 30; frame++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
        assertTrue(((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        LinearLayout menu = dashboard.menu;
        // The menu has nine children but only five labels; the labelled items sit at even indices
        // 0 to 8, which the 2 * i click below relies on.
        assertEquals(9, menu.getChildCount());
        assertEquals("فهرست موضوعات\nجستجو\nتنظیمات\nبرنامه‌های دیگر\nدرباره ما\n", Screens.texts(menu));

        Class<?>[] screens = {TreeView.class, Search.class, Setting.class, null, About.class};
        for (int i = 0; i < screens.length; i++)
        {
            menu.getChildAt(2 * i).performClick();
            // The null slot is the item that opens an app store rather than a screen, so its
            // intent is checked by package and URI scheme instead of by class.
            if (screens[i] == null)
            {
                Intent store = shadowOf(dashboard).getNextStartedActivity();
                assertEquals("com.farsitel.bazaar", store.getPackage());
                assertEquals("bazaar", store.getData().getScheme());
            }
            else
            {
                assertTrue(Screens.next(dashboard, screens[i].asSubclass(Activity.class)).getClass() == screens[i]);
            }
        }
    }

    @Test
    public void aboutShowsBothTexts() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        dashboard.findViewById(R.id.btn_about).performClick();
        Activity about = Screens.next(dashboard, About.class);
        assertTrue(Screens.texts(about.findViewById(R.id.text)).contains("فرهنگ موضوعی"));
        // Tapping the last control switches the About text to its second block.
        about.findViewById(R.id.last).performClick();
        assertTrue(Screens.texts(about.findViewById(R.id.text)).contains("گروه نرم‌افزاری"));
    }
}
