/*
 * Robolectric test of the font setting: the Setting screen lists six fonts, and choosing one sets
 * the shared G.mTypeface. A later screen uses that very object, and a fresh launch still shows the
 * choice.
 */
package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.RadioGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class SettingTest
{
    static String font(Typeface typeface)
    {
        // Robolectric's legacy typeface shadow records the family name a typeface was made from,
        // here its asset path.
        return ((ShadowLegacyTypeface) shadowOf(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void chosenFontIsUsedAndSurvivesARestart() throws Exception
    {
        Activity dashboard = Screens.dashboard();
        dashboard.findViewById(R.id.btn_setting).performClick();
        Activity setting = Screens.next(dashboard, Setting.class);
        RadioGroup fonts = (RadioGroup) setting.findViewById(R.id.fonts);
        assertEquals("پیش‌فرض\nمیترا\nیکان\nنازنین\nزر\nایران\n", Screens.texts(fonts));

        // The third button selects the font at font/yekan.ttf.
        fonts.getChildAt(2).performClick();
        assertEquals("font/yekan.ttf", font(G.mTypeface));
        dashboard.findViewById(R.id.btn_content).performClick();
        Activity tree = Screens.next(dashboard, null);
        assertSame(G.mTypeface, ((TextView) tree.findViewById(R.id.search_edit)).getTypeface());

        // A new launch, not the old dashboard, must still show the chosen font.
        Activity restarted = Screens.dashboard();
        assertEquals("font/yekan.ttf", font(((TextView) restarted.findViewById(R.id.search_edit)).getTypeface()));
    }
}
