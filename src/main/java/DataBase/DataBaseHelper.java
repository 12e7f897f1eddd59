package DataBase;

import Helper.DescriptionItem;
import Helper.PathItem;
import Helper.SuraItem;
import Helper.TreeItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The queries that the three databases share. Each has the tables Tree (topics), Description,
 * Aye and Pavaragh (footnotes) of a description, and Fav.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
    Context mContext;

    public DataBaseHelper(Context context, String name)
    {
        // Version 1 with an empty onUpgrade, so the file is never migrated.
        super(context, name, null, 1);
        mContext = context;
    }

    /**
     * Splash copies the asset database into place, so there is nothing to create here.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Under the root (ParentID 0) only the topics that start with the letter are listed; below it
     * all the children of the topic.
     */
    public ArrayList<TreeItem> getTreeViewRoot(int ParentID, int page, String alephbet)
    {
        if (ParentID == 0)
        {
            // 'alephbet%' matches names that start with the letter.
            return getTree("ParentID = 0 AND Name LIKE ?", page, alephbet + "%");
        }

        return getTree("ParentID = ?", page, "" + ParentID);
    }

    /**
     * Finds topics by name: in the whole tree from the root, else among the topic's children.
     */
    public ArrayList<TreeItem> getTreeViewSearch(int ParentID, int page, String name)
    {
        // ParentID is bound twice, as a string, so '0' switches the parent test off and searches
        // the whole tree.
        return getTree("Name LIKE ? AND (? = '0' OR ParentID = ?)", page, "%" + name + "%", "" + ParentID, "" + ParentID);
    }

    ArrayList<TreeItem> getTree(String where, int page, String... args)
    {
        ArrayList<TreeItem> items = new ArrayList<>();
        // The page is bound last, as the OFFSET value.
        String[] values = Arrays.copyOf(args, args.length + 1);
        values[args.length] = "" + page;
        // In SQLite, LIMIT -1 means no limit. So page counts skipped rows, not pages: page 20
        // skips the first 20 topics. EXISTS gives 1 when the topic has any child.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT ID, Name, EXISTS (SELECT 1 FROM Tree c WHERE c.ParentID = t.ID)"
            + " FROM Tree t WHERE " + where + " LIMIT -1 OFFSET ?", values);

        while (cursor.moveToNext())
        {
            TreeItem item = new TreeItem();
            item.ID = cursor.getString(0);
            item.Name = cursor.getString(1);
            item.HasChild = cursor.getInt(2) == 1;
            items.add(item);
        }

        cursor.close();
        return items;
    }

    /**
     * All the descriptions of a topic.
     */
    public ArrayList<DescriptionItem> GetContent(String CultureID)
    {
        return getDescriptions("WHERE CultureID = ? ORDER BY DescID", CultureID);
    }

    public ArrayList<DescriptionItem> GetContentWithID(String DescID)
    {
        return getDescriptions("WHERE DescID = ?", DescID);
    }

    /**
     * Descriptions whose text holds the word.
     */
    public ArrayList<Object> SearchDescription(String word)
    {
        return new ArrayList<Object>(getDescriptions("WHERE Description LIKE ? ORDER BY DescID", "%" + word + "%"));
    }

    /**
     * Favourites in batches of 100, from the given offset.
     */
    public ArrayList<Object> getAllFav(int offset)
    {
        // The offset counts rows: 0 gives the first 100 favourites, 100 the next 100.
        return new ArrayList<Object>(getDescriptions("WHERE DescID IN (SELECT DescID FROM Fav) ORDER BY DescID LIMIT 100 OFFSET ?", "" + offset));
    }

    public boolean FavExist(String DescID)
    {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM Fav WHERE DescID = ?", new String[]{DescID});
        boolean exist = cursor.moveToFirst();
        cursor.close();
        return exist;
    }

    /**
     * Toggles the favourite and returns whether the description is a favourite now.
     */
    public boolean AddOrDeleteFavorite(String DescID)
    {
        if (FavExist(DescID))
        {
            getWritableDatabase().delete("Fav", "DescID = ?", new String[]{DescID});
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("DescID", DescID);
        getWritableDatabase().insert("Fav", null, values);
        return true;
    }

    /**
     * Loads each description with its ayes and footnotes in ID order, plus its path from the root.
     * This runs three queries per description and one more per path step.
     */
    ArrayList<DescriptionItem> getDescriptions(String where, String... args)
    {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<DescriptionItem> items = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT CultureID, DescID, Description FROM Description " + where, args);

        while (cursor.moveToNext())
        {
            DescriptionItem item = new DescriptionItem();
            item.CultureID = cursor.getString(0);
            item.DescID = cursor.getString(1);
            item.Description = cursor.getString(2);
            item.AyeIDs = new ArrayList<>();
            item.Pavaragh = new ArrayList<>();
            item.Path = new ArrayList<>();

            Cursor aye = db.rawQuery("SELECT ID, SuraID, Text FROM Aye WHERE DescID = ? ORDER BY ID", new String[]{item.DescID});
            while (aye.moveToNext())
            {
                SuraItem sura = new SuraItem();
                sura.ID = aye.getString(0);
                sura.SuraID = aye.getString(1);
                sura.Text = aye.getString(2);
                item.AyeIDs.add(sura);
            }
            aye.close();

            Cursor pavaragh = db.rawQuery("SELECT Text FROM Pavaragh WHERE DescID = ? ORDER BY ID", new String[]{item.DescID});
            while (pavaragh.moveToNext())
            {
                item.Pavaragh.add(pavaragh.getString(0));
            }
            pavaragh.close();

            // Walks up from the description's topic to the root.
            String id = item.CultureID;
            Cursor tree;
            // Stops when no Tree row has the ID, which happens past the root's ParentID. Each step
            // is inserted at the front, so Path runs from the root down to the topic.
            while ((tree = db.rawQuery("SELECT ParentID, Name FROM Tree WHERE ID = ?", new String[]{id})).moveToFirst())
            {
                PathItem path = new PathItem();
                path.Name = tree.getString(1);
                item.Path.add(0, path);
                id = tree.getString(0);
                // Each cursor is closed before the next query replaces it. The one that found no
                // row is closed after the loop.
                tree.close();
            }
            tree.close();

            items.add(item);
        }

        cursor.close();
        return items;
    }
}
