package isca.ir.maarefQuran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

/**
 * Drives the app in Robolectric as a device would: starts it from its launcher, waits for its
 * background tasks, follows the screens it starts.
 */
public class Screens
{
    /** Runs the app's background tasks and what they post, until nothing is left. */
    public static void settle()
    {
        // The cast holds for AsyncTask's default pool.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Idling the main looper can start more tasks from results. Three rounds cover tasks
        // started up to two deep.
        for (int round = 0; round < 3; round++)
        {
            // A task's new worker is counted only once it runs it, but it is runnable from its start.
            while (pool.getTaskCount() != pool.getCompletedTaskCount() || working())
            {
                Thread.yield();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean working()
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            // An idle worker waits and is not RUNNABLE, so only busy workers count.
            if (thread.getName().startsWith("AsyncTask #") && thread.getState() == Thread.State.RUNNABLE)
            {
                return true;
            }
        }
        return false;
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    public static Activity launch() throws Exception
    {
        Intent intent = G.mContext.getPackageManager().getLaunchIntentForPackage(G.mContext.getPackageName());
        return start(intent);
    }

    /** Launches the app and waits out the splash: the Dashboard. */
    public static Activity dashboard() throws Exception
    {
        Activity splash = launch();
        settle();
        // Advances the main looper's clock two seconds, so the splash's delayed start of the next
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No class check: the screen after the splash is taken as it is.
        return next(splash, null);
    }

    /** Shows the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception
    {
        // Only explicit intents work here, since getComponent is null for an implicit one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Shows the screen that the activity started last, checking its class when one is given. */
    public static Activity next(Activity from, Class<? extends Activity> expected) throws Exception
    {
        return start(nextIntent(from, expected));
    }

    public static Intent nextIntent(Activity from, Class<? extends Activity> expected)
    {
        // Takes the most recently started intent off Robolectric's record. If none is left this is
        // null, and getComponent then fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (expected != null)
        {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The texts of the shown text views under the view, one a line. */
    public static String texts(View view)
    {
        // A hidden view drops its whole subtree, so the texts match what is on screen.
        if (view.getVisibility() != View.VISIBLE)
        {
            return "";
        }
        if (view instanceof TextView)
        {
            return ((TextView) view).getText() + "\n";
        }
        String texts = "";
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }

    /** Taps the row of the list that starts with the text. */
    public static void tap(ViewGroup list, String text)
    {
        for (int i = 0; i < list.getChildCount(); i++)
        {
            // The first row whose text starts with the given one wins. If two rows share that
            // prefix, the one with the lower index is tapped.
            if (texts(list.getChildAt(i)).startsWith(text))
            {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
