/*
 * Application-wide static state and helpers. onCreate stores the context, the default preferences
 * and the inflater, fills the diacritic list and loads typefaces, and activities and the helpers
 * below then read these statics. SetVariable reads a JSON asset into the dashboard, tree, text and
 * database settings and picks mDbType, which Splash uses to decide which database asset to copy.
 * The other helpers build the drawer menu, convert digits between ASCII and Persian forms, read
 * text assets, turn dp into pixels and share a description item. Because the helpers reach
 * mContext, sharedPreferences or inflater, they rely on onCreate having run first.
 */
package isca.ir.maarefQuran;

import Helper.DbType;
import Helper.DescriptionItem;
import Helper.PathItem;
import Helper.SuraItem;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.About;
import isca.ir.maarefQuran.activity.Search;
import isca.ir.maarefQuran.activity.Setting;
import isca.ir.maarefQuran.activity.TreeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class G extends Application
{
    /**
     * Filled from the "dashobord" key by SetVariable; stays empty when the key is absent.
     */
    public static String Dashobord = "";
    /**
     * Filled from the "tree" key by SetVariable.
     */
    public static String TreeView = "";
    /**
     * Filled from the "text" key by SetVariable.
     */
    public static String ShowText = "";
    /**
     * Filled from the "database" key; SetVariable also maps this value to mDbType.
     */
    public static String DataBaseName = "";
    /**
     * Null until SetVariable reads a "database" key; Splash switches on it in its background task,
     * so it has to be set before that task runs.
     */
    public static DbType mDbType;

    /**
     * Arabic diacritic marks, filled in onCreate.
     */
    public static ArrayList<Character> erab = new ArrayList<>();


    public static SharedPreferences sharedPreferences;
    /**
     * Application context set in onCreate; dpToPx, SetVariable and shareContent read it, so they
     * work only after onCreate.
     */
    public static Context mContext;
    public static LayoutInflater inflater;
    /**
     * Body typeface that InitTypeFace picks from the "font" preference; setMenuItem and Splash
     * apply it to their text views.
     */
    public static Typeface mTypeface;
    public static Typeface mTypefaceBold;
    public static Typeface mAyeTypeface;


    public static String SearchWord = "";
    public static int SearchForSelected = 1;
    public static ArrayList<String> SearchFor = new ArrayList<>();

    @Override
    public void onCreate()
    {
        super.onCreate();

        mContext = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);

        // U+0651 is added again at the end, so the list holds nine entries for eight distinct
        // marks.
        erab.add('\u064E');//<><><><><><> zabar //
        erab.add('\u064F');//<><><><><><> pish //
        erab.add('\u0650');//<><><><><><> ziar //
        erab.add('\u0651');//<><><><><><> tashdid //
        erab.add('\u064B');//<><><><><><> tanvin zabar //
        erab.add('\u064C');//<><><><><><> tanvin pish //
        erab.add('\u064D');//<><><><><><> tanvin zir //
        erab.add('\u0652');//<><><><><><> soon //
        erab.add('\u0651');//<><><><><><> tashdid //


        // The "font" preference selects the body typeface, falling back to "def" when unset;
        // Splash calls this again at startup.
        InitTypeFace(this, sharedPreferences.getString("font", "def"));
    }

    /**
     * An unknown type falls back to font/font.ttf. The bold and aye typefaces are always
     * reloaded, whatever the type.
     */
    public static void InitTypeFace(Context context, String type)
    {
        // "def", "iran" and any unknown value all load font.ttf, and "droid" loads BNazanin.ttf,
        // so the names do not match the file names one to one.
        switch (type)
        {
            case "def":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
                break;
            }
            case "mitra":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/mitra.ttf");
                break;
            }
            case "yekan":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/yekan.ttf");
                break;
            }
            case "droid":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/BNazanin.ttf");
                break;
            }
            case "zar":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/BZar.ttf");
                break;
            }
            case "iran":
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
                break;
            }
            default:
            {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
                break;
            }
        }

        mTypefaceBold = Typeface.createFromAsset(context.getAssets(), "font/font_bold.ttf");
        mAyeTypeface = Typeface.createFromAsset(context.getAssets(), "font/yekan.ttf");
    }

    /**
     * The key is the id of a help prompt's target view as a decimal string, e.g. 42 gives the key
     * "42", and it is shared with every other default preference.
     */
    public static void addToPref(int ViewID)
    {
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putBoolean(ViewID + "", true);
        // commit() writes to disk before it returns; the apply() after it schedules the same
        // editor's changes for a background write.
        mEditor.commit();
        mEditor.apply();
    }

    public static boolean getFromPref(int ViewID)
    {
        // Ids that were never stored read as false, so a prompt counts as seen only after
        // addToPref stored its id.
        return sharedPreferences.getBoolean(ViewID + "", false);
    }

    /**
     * Swaps each ASCII digit for its Persian digit and leaves all other characters alone, e.g.
     * "12:30" gives "۱۲:۳۰"; null gives an empty string.
     */
    public static String NumberToFarsi(String mainText)
    {
        if (mainText == null)
        {
            return "";
        }

        return mainText
            .replace("1", "۱")
            .replace("2", "۲")
            .replace("3", "۳")
            .replace("4", "۴")
            .replace("5", "۵")
            .replace("6", "۶")
            .replace("7", "۷")
            .replace("8", "۸")
            .replace("9", "۹")
            .replace("0", "۰");
    }

    /**
     * Reverse of NumberToFarsi, e.g. "۱۴" gives "14"; null gives an empty string.
     */
    public static String NumberToEN(String mainText)
    {
        if (mainText == null)
        {
            return "";
        }

        return mainText
            .replace("۱", "1")
            .replace("۲", "2")
            .replace("۳", "3")
            .replace("۴", "4")
            .replace("۵", "5")
            .replace("۶", "6")
            .replace("۷", "7")
            .replace("۸", "8")
            .replace("۹", "9")
            .replace("۰", "0");
    }

    /**
     * Parallel arrays: index i gives a row's label, its icon and case i of the click switch, so
     * both arrays must keep the same length and order.
     */
    static int menuText[] = {R.string.search_tree, R.string.search, R.string.setting, R.string.shop, R.string.about_us};
    static int menuImage[] = {R.drawable.content, R.drawable.search, R.drawable.setting, R.drawable.shop, R.drawable.about};

    /**
     * Adds one row per menu entry to menu, with a divider between rows; each click opens the
     * matching screen and then closes the drawer from its start edge. Needs inflater and
     * mTypeface, so G.onCreate must have run.
     */
    public static void setMenuItem(final DrawerLayout drawer, LinearLayout menu, final Activity mActivity)
    {
        for (int position = 0; position < menuText.length; position++)
        {
            // Inflating without a parent drops the row root's own layout params; the addView below
            // gives it the container's defaults.
            final View v = inflater.inflate(R.layout.menu_item, null);

            TextView txt = v.findViewById(R.id.text);
            txt.setText(mActivity.getString(menuText[position]));
            txt.setTypeface(mTypeface);
            ImageView image = v.findViewById(R.id.image);
            image.setImageResource(menuImage[position]);
            // The listener can capture only an effectively final value, so the loop index is
            // copied here.
            final int clickPosition = position;

            // set on click of item
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Cases follow the menuText order: 0 tree, 1 search, 2 settings, 3 store, 4
                    // about.
                    switch (clickPosition)
                    {
                        case 0:
                            mActivity.startActivity(new Intent(mActivity, TreeView.class));
                            break;
                        case 1:
                            mActivity.startActivity(new Intent(mActivity, Search.class));
                            break;
                        case 2:
                            mActivity.startActivity(new Intent(mActivity, Setting.class));
                            break;
                        case 3:
                            // Opens a store app's collection through its own URI scheme, limited
                            // to that app's package; if it is not installed, the
                            // ActivityNotFoundException is only logged and nothing opens.
                            try
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=quran-isca"));
                                intent.setPackage("com.farsitel.bazaar");
                                mActivity.startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex)
                            {
                                ex.printStackTrace();
                            }
                            break;
                        case 4:
                            mActivity.startActivity(new Intent(mActivity, About.class));
                            break;
                    }

                    // Runs after every case, including a failed store launch.
                    drawer.closeDrawer(GravityCompat.START);
                }
            });

            //add item to list.
            menu.addView(v);

            View line = inflater.inflate(R.layout.menu_line, null);

            // The divider is inflated on every pass but added only between rows, so five entries
            // get four dividers.
            if (position < menuText.length - 1)
            {
                menu.addView(line);
            }
        }
    }

    /**
     * Reads assets/text/<name> line by line and ends every line with "\n", so a file with lines
     * "a" and "b" gives "a\nb\n". Any read failure is swallowed, and whatever was read so far,
     * possibly nothing, is returned.
     */
    public static String readTextFromAssets(Context context, String _fileNameWithExtention)
    {
        String fileName = "text/" + _fileNameWithExtention;
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;

        // The returnString is going to be the output of our data one line at a time //
        StringBuilder returnString = new StringBuilder();

        // Try to read the stream and append //
        try
        {
            fIn = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null)
            {
                // readLine strips line terminators, so "\r\n" endings come back as "\n".
                returnString.append(line).append("\n");
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        finally
        {
            // Errors while closing are swallowed so that they can't stop the text from being
            // returned.
            try
            {
                if (isr != null)
                {
                    isr.close();
                }

                if (fIn != null)
                {
                    fIn.close();
                }

                if (input != null)
                {
                    input.close();
                }
            }
            catch (Exception e2)
            {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Math.round rounds to the nearest pixel, e.g. 3dp at 240dpi is 4.5 and becomes 5.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = G.mContext.getResources().getDisplayMetrics();
        // Uses the logical density of the density bucket. For example, at 320dpi 10dp gives 20px.
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds plain text from the app name, a title, the description, the verse texts, the path and
     * a link, then offers it through a share chooser. Path must hold at least one item and
     * Description must not be null.
     */
    static public void shareContent(Activity mActivity, DescriptionItem descriptionItem)
    {
        String Msg = mActivity.getString(R.string.app_name) + "\n------------------ \n";

        // The title is the name of the last path item, the entry itself.
        Msg += descriptionItem.Path.get(descriptionItem.Path.size() - 1).Name + "\n";

        // Only the first 200 characters of the raw HTML are rendered, e.g. a 350-character
        // description gives 200 characters followed by " ...".
        if (descriptionItem.Description.length() > 200)
        {
            Msg += Html.fromHtml(descriptionItem.Description.substring(0, 200), null, null) + " ...";
        }
        else
        {
            Msg += Html.fromHtml(descriptionItem.Description, null, null);
        }

        Msg += "\n";

        // When AyeIDs is null, no verse lines are added.
        if (descriptionItem.AyeIDs != null)
        {
            for (SuraItem suraItem : descriptionItem.AyeIDs)
            {
                Msg += suraItem.Text + "\n";
            }
        }

        Msg += "\n------------------ \n";

        // Each path name is followed by " -> ", e.g. "A -> B -> ".
        for (PathItem mPathItem : descriptionItem.Path)
        {
            Msg += mPathItem.Name + " -> ";
        }

        // Cuts at the last arrow, so "A -> B -> " becomes "A -> B " before the line breaks are
        // added.
        Msg = Msg.substring(0, Msg.lastIndexOf("->")) + "\r\n\n";
        // DescID is appended straight after the share_link string.
        Msg += G.mContext.getResources().getString(R.string.share_link) + descriptionItem.DescID;

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Msg);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getString(R.string.share_text)));
    }

    /**
     * Reads the named asset as one JSON object and copies each known key into its static, so keys
     * that are absent keep their earlier values. A missing asset is silently ignored and malformed
     * JSON is only logged; in both cases mDbType stays as it was. Needs mContext.
     */
    static public void SetVariable(String Name)
    {
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new InputStreamReader(G.mContext.getAssets().open(Name)));

            // do reading, usually loop until end of file reading
            String mLine;
            String text = "";

            while ((mLine = reader.readLine()) != null)
            {
                // Lines are joined with no separator; the JSON parser does not need the lost
                // newlines between tokens.
                text += mLine;
            }

            JSONObject mObject = new JSONObject(text);

            if (mObject.has("dashobord"))
            {
                Dashobord = mObject.getString("dashobord");
            }

            if (mObject.has("tree"))
            {
                TreeView = mObject.getString("tree");
            }

            if (mObject.has("text"))
            {
                ShowText = mObject.getString("text");
            }

            if (mObject.has("database"))
            {
                DataBaseName = mObject.getString("database");

                // The match is case-sensitive, and any other value falls back to Farhang, e.g.
                // "Subject" with a capital S gives Farhang.
                switch (DataBaseName)
                {
                    case "cyclopedia":
                        mDbType = DbType.Cyclopedia;
                        break;
                    case "farhang":
                        mDbType = DbType.Farhang;
                        break;

                    case "subject":
                        mDbType = DbType.Subject;
                        break;

                    default:
                        mDbType = DbType.Farhang;
                        break;
                }
            }
        }
        catch (IOException e)
        {
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // An error while closing is ignored, since the values are already stored.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }
}
