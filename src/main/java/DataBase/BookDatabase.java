package DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import isca.ir.maarefQuran.G;

/**
 * The farhang. Splash copies no database for it, so it is built on first use from
 * assets/text/Farhang.sql.
 */
public class BookDatabase extends DataBaseHelper
{
    public BookDatabase(Context context)
    {
        super(context, "Farhang.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Each statement must end with ';' directly followed by '\n'. Empty pieces, such as the
        // one after the last statement, are skipped.
        for (String statement : G.readTextFromAssets(mContext, "Farhang.sql").split(";\n"))
        {
            if (statement.trim().length() > 0)
            {
                db.execSQL(statement);
            }
        }
    }
}
