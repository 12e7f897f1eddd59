/*
 * Startup screen. When the installed version code is newer than the stored one, it deletes the
 * copied databases. It then loads settings from detail.txt and the fonts, sizes the logo, and
 * copies the database asset chosen by G.mDbType into the app's database folder in the background.
 * After the copy, Dashboard opens two seconds later and this screen finishes; if the copy fails,
 * an error text stays on screen instead. SetVariable has to run before the task starts, because
 * the background switch reads G.mDbType.
 */
package isca.ir.maarefQuran;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import isca.ir.maarefQuran.activity.Dashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends AppCompatActivity
{

    /**
     * Loading text, which also shows the copy error.
     */
    TextView mTextView;

    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spalsh);

        InitView();


        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // "ver" defaults to 0, so the first launch always deletes. Deleting makes copyDataBase
            // copy the new asset, because it skips files that already exist; e.g. with 3 stored
            // and 4 installed, both files go and 4 is stored.
            if (G.sharedPreferences.getInt("ver", 0) < pInfo.versionCode)
            {
                deleteDatabase("Subject.db");
                deleteDatabase("Cyclopedias.db");

                // Storing the version makes the deletion happen once per upgrade.
                G.sharedPreferences.edit().putInt("ver", pInfo.versionCode).apply();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }


        img = findViewById(R.id.image);


        // Must run before the task below, which switches on the G.mDbType this sets.
        G.SetVariable("detail.txt");

        G.InitTypeFace(this, G.sharedPreferences.getString("font", "def"));



        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        // The square logo is three fifths of the screen width, e.g. 1080px gives 648px.
        int size = (screenWidth * 3)/5;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size,size);
        layoutParams.gravity = Gravity.CENTER;
        img.setLayoutParams(layoutParams);



        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                try
                {
                    // The copy runs off the main thread. An IOException is logged and cancels
                    // the task, so Dashboard is not opened.
                    switch (G.mDbType)
                    {
                        // Farhang copies nothing.
                        case Farhang:

                            break;

                        case Cyclopedia:
                            copyDataBase("Cyclopedias.db");

                            break;

                        case Subject:
                            copyDataBase("Subject.db");
                            break;

                        default:
                            break;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    cancel(false);
                }

                return null;
            }

            @Override
            protected void onCancelled()
            {
                // Runs on the main thread in place of onPostExecute.
                mTextView.setText(R.string.copy_error);
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // Created on the main thread, where onPostExecute runs, so the delayed start also
                // runs on the main thread.
                Handler h = new Handler();
                h.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startActivity(new Intent(Splash.this, Dashboard.class));
                        // Finishing removes the splash screen from the back stack.
                        finish();
                    }
                }, 2000);
            }
        }.execute();
    }

    public void InitView()
    {
        mTextView = findViewById(R.id.loading_text);
        mTextView.setTypeface(G.mTypeface);
    }

    /**
     * Copies the named asset byte for byte to the database path of the same name, in 1024-byte
     * chunks, only when no file is there yet; an existing file is kept as it is.
     */
    private void copyDataBase(String dbname) throws IOException
    {
        //Open your local db as the input stream
        InputStream myInput = getApplication().getAssets().open(dbname);

        // Path of the target database file
        String outFileName = getDatabasePath(dbname).getPath();

        File dir = getDatabasePath(dbname).getParentFile();
        // Creates the databases folder, which may not exist before the first database is opened.
        dir.mkdirs();

        File outFile = new File(outFileName);

        if (!outFile.exists())
        {
            outFile.delete();

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            try
            {
                //transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;

                // read returns -1 at the end of the stream, which ends the loop.
                while ((length = myInput.read(buffer)) > 0)
                {
                    myOutput.write(buffer,0,length);
                }

                //Close the streams
                myOutput.flush();
                myOutput.close();
            }
            catch (IOException e)
            {
                // A partial copy is removed, so the next start copies again.
                myOutput.close();
                outFile.delete();
                throw e;
            }
        }
        myInput.close();
    }
}
