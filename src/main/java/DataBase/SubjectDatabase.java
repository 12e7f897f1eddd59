package DataBase;

import android.content.Context;

/**
 * The subject index, copied by Splash from assets/Subject.db.
 */
public class SubjectDatabase extends DataBaseHelper
{
    public SubjectDatabase(Context context)
    {
        // Opened as copied. The inherited onCreate builds nothing.
        super(context, "Subject.db");
    }
}
