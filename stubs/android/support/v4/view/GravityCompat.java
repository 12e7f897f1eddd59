// Stand-in for the support library's GravityCompat, which no registry serves in this form: hands on
// to the served androidx GravityCompat.
package android.support.v4.view;

public class GravityCompat
{
    public static final int START = androidx.core.view.GravityCompat.START;
}
