/*
 * Wraps a private preferences file that stores an integer database version. updateValue chooses
 * the matching put call from the value's boxed type and commits each write synchronously through
 * one shared editor.
 */
package isca.ir.maarefQuran;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager
{
    // Shared Preferences
    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    private Context _context;

    // Sharedpref file name
    private static final String PREF_NAME = "test";

    private static final String DB_VERSION = "db_ver";

    public PrefManager(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is created here and reused for every write.
        editor = pref.edit();
    }

    /**
     * Accepts String, Integer, Boolean, Long and Float. Any other type throws
     * IllegalArgumentException, and null reaches getClass and throws NullPointerException.
     */
    private void updateValue(String key, Object value)
    {
        if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        }
        else
        {
            throw new IllegalArgumentException("Unsupported type: "
                + value.getClass().getSimpleName());
        }
        editor.commit();
    }


    public void setMuslemDbVersion(int val)
    {
        // The int is autoboxed to Integer, so the putInt branch stores it.
        updateValue(DB_VERSION, val);
    }

    public int getMuslemDbVersion()
    {
        // Returns 1 when no version has been stored.
        return pref.getInt(DB_VERSION, 1);
    }
}
