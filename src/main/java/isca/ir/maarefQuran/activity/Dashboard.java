/*
 * Home screen: picks one of three layouts from the shared setting G.Dashobord, then finds the
 * navigation buttons, search controls and drawer views in whichever layout was set. Each
 * navigation button starts another activity. A search starts the Search activity, passing the word
 * through the static G.SearchWord and the description-or-title choice as a string extra. Order
 * matters: the layout must be set before any findViewById call, and openMenu must be found before
 * initMenu binds the drawer opener to it.
 */
package isca.ir.maarefQuran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

public class Dashboard extends AppCompatActivity {
    public ImageView goToTree;
    public ImageView goToAbout;
    public ImageView goToFav;
    public LinearLayout menu;
    ImageView search;
    DrawerLayout drawer;
    public EditText mSearchEditText;

    public RadioButton mSearchDescription;

    public RadioButton mSearchTitle;
    /**
     * These constants are compared to G.Dashobord ignoring case, and each one selects a layout in
     * LoadPage.
     */
    final String Dash1 = "1";
    final String Dash2 = "2";
    final String Dash3 = "3";

    public ImageView goToSetting;
    public ImageView openMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoadPage sets the content view itself, so it must run before anything in this activity
        // looks up a view.
        LoadPage();

        // After a 100 ms delay on the main thread, the search box takes focus and the soft
        // keyboard is hidden, so the field has focus without the keyboard covering the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);


            }
        }, 100);
    }

    public void LoadPage() {
        // G.Dashobord must be non-null and equal to "1", "2" or "3" in any case; the chosen layout
        // must contain every id looked up below.
        if (G.Dashobord.equalsIgnoreCase(Dash1)) {
            InitDashboard1();
        } else if (G.Dashobord.equalsIgnoreCase(Dash2)) {
            InitDashboard2();
        } else if (G.Dashobord.equalsIgnoreCase(Dash3)) {
            InitDashboard3();
        }

        search = findViewById(R.id.search);
        goToTree = findViewById(R.id.btn_content);
        goToFav = findViewById(R.id.btn_fav);
        goToAbout = findViewById(R.id.btn_about);
        goToSetting = findViewById(R.id.btn_setting);
        openMenu = findViewById(R.id.imageView);
        mSearchEditText = findViewById(R.id.search_edit);
        mSearchDescription = findViewById(R.id.search_description);
        mSearchTitle = findViewById(R.id.search_title);
        // This runs after openMenu is found because initMenu attaches the drawer opener to that
        // view.
        initMenu();


        goToTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, TreeView.class));
            }
        });

        goToFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Fav.class));
            }
        });

        goToAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, About.class));
            }
        });

        goToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Setting.class));
            }
        });

        // The search needs more than one character after trimming: " a " trims to "a", length 1,
        // and starts nothing. Returning true consumes the editor action even when no search
        // starts.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mSearchEditText.getText().toString().trim().length() > 1) {
                    G.SearchWord = mSearchEditText.getText().toString().trim();
                    // The word travels through the static G.SearchWord, not the intent. The
                    // "radio" extra is the string "true" or "false", taken from the description
                    // button's checked state.
                    startActivity(new Intent(Dashboard.this, Search.class)
                            .putExtra("radio","" + mSearchDescription.isChecked()));
                }
                return true;
            }
        });

        // The search icon runs the same length check and launch as the keyboard action above.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchEditText.getText().toString().trim().length() > 1) {
                    G.SearchWord = mSearchEditText.getText().toString().trim();
                    startActivity(new Intent(Dashboard.this, Search.class)
                            .putExtra("radio","" + mSearchDescription.isChecked()));
                }
            }
        });

        mSearchEditText.setTypeface(G.mTypeface);
        mSearchDescription.setTypeface(G.mTypeface);
        mSearchTitle.setTypeface(G.mTypeface);
    }

    public void InitDashboard1() {
        setContentView(R.layout.activity1);
    }

    public void InitDashboard2() {
        setContentView(R.layout.activity2);
    }

    public void InitDashboard3() {
        setContentView(R.layout.activity3);
    }

    public void initMenu() {
        menu = findViewById(R.id.menu);
        drawer = findViewById(R.id.drawer_layout);
        // G.setMenuItem gets the drawer, the menu container and this activity to fill and wire the
        // side menu.
        G.setMenuItem(drawer, menu, Dashboard.this);
        // If the chosen layout has no imageView, no drawer opener is bound here.
        if (openMenu != null)
            openMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // START is the leading edge, so in a right-to-left layout the drawer opens
                    // from the right.
                    drawer.openDrawer(Gravity.START);
                }
            });

    }
}
