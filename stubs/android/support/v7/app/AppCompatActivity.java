// Stand-in for the support library's AppCompatActivity, which no registry serves: hands on to the
// served support-v4 FragmentActivity, so getSupportFragmentManager() fits its pager adapter.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity
{
}
