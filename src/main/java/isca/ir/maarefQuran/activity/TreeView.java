/*
 * Shows a scrollable list of tree items under one parent id, read from one of three databases
 * chosen by G.mDbType, and adds a letter filter, text search, a side drawer and first-run help
 * prompts. onCreate reads the "ID" extra into itemClick and starts a RunTask. The search field,
 * the search button and the letter dialog then start RunTask or SearchTask on the thread pool.
 * Each task opens the loading dialog before querying, then swaps in a new adapter, closes the
 * dialog and switches between the list and the empty view. alphabetSelected is shared by the
 * letter dialog and RunTask, which uses it as an index into the alphabet array.
 */
package isca.ir.maarefQuran.activity;

import Adapter.TreeListAdapter;

import DataBase.BookDatabase;
import DataBase.CyclopediaDatabase;
import DataBase.SubjectDatabase;

import Helper.TreeItem;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

import java.util.ArrayList;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class TreeView extends AppCompatActivity {
    RecyclerView mRecyclerView;


    GridLayoutManager mLayoutManager;
    DrawerLayout drawer;
    public LinearLayout menu;
    public TreeListAdapter mAdapter;
    public EditText mSearchEditText;
    Dialog mDialog;
    /**
     * Parent id sent to every task as a string and parsed with Integer.valueOf in the background.
     * It stays "0" when the intent carries no "ID" extra.
     */
    String itemClick = "0";
    /**
     * Index into R.array.alphabet. It marks the highlighted letter in the dialog and picks the
     * letter RunTask passes to getTreeViewRoot; 0 means the first letter.
     */
    int alphabetSelected = 0;
    int pageNumber = 0;

    ImageView openMenu, AtoZ, search;
    TextView empty;


    BookDatabase mBookDatabase;
    CyclopediaDatabase mCyclopediaDatabase;
    SubjectDatabase mSubjectDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree);
        // Keeps the keyboard closed on entry even though the layout contains the search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        mBookDatabase = new BookDatabase(this);
        mCyclopediaDatabase = new CyclopediaDatabase(this);
        mSubjectDatabase = new SubjectDatabase(this);


        openMenu = findViewById(R.id.imageView);
        AtoZ = findViewById(R.id.atoz);

        mRecyclerView = findViewById(R.id.tree_view_list);
        mSearchEditText = findViewById(R.id.search_edit);
        search = findViewById(R.id.search);


        empty = findViewById(R.id.empty_view);


        mSearchEditText.setTypeface(G.mTypeface);
        empty.setTypeface(G.mTypeface);
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        // Starts with an empty list so the RecyclerView has an adapter before the first task
        // finishes. Every task's onPostExecute later replaces it with a new one.
        mAdapter = new TreeListAdapter(this, new ArrayList<TreeItem>());
        mRecyclerView.setAdapter(mAdapter);

        // Each step of the chain is checked, so a launch with no extras, or with no "ID" string,
        // keeps the default "0".
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("ID") != null) {
            itemClick = getIntent().getExtras().getString("ID");
        }

        // THREAD_POOL_EXECUTOR lets tasks run in parallel rather than one after another. A search
        // started while the root list is loading can finish in either order, and whichever
        // onPostExecute runs last sets the adapter.
        RunTask runTask = new RunTask();
        runTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick);



        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = mSearchEditText.getText().toString().trim();

                // Two or more trimmed characters start a search, and an empty field reloads the
                // root list. Exactly one character, for example "a", does nothing.
                if (name.length() > 1) {
                    SearchTask searchTask = new SearchTask();
                    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick, name);
                } else if (name.length() == 0) {
                    RunTask runTask = new RunTask();
                    runTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick);
                }

                // Returning true consumes every editor action, whatever its actionId.
                return true;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same length rules as the keyboard action above.
                String name = mSearchEditText.getText().toString().trim();

                if (name.length() > 1) {
                    SearchTask searchTask = new SearchTask();
                    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick, name);
                } else if (name.length() == 0) {
                    RunTask runTask = new RunTask();
                    runTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick);
                }
            }
        });

        AtoZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAtoZDialog();
            }
        });


        initMenu();


    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 0;
    }

    /**
     * Shows at most one prompt per call: the first of menu button, letter button and tree item
     * whose view id is not yet recorded by G.getFromPref. RunTask calls this after each root load,
     * so finished prompts are skipped on later loads.
     */
    public void setHelp() {
        if (!G.getFromPref(openMenu.getId()))
            showHelpPrompt(openMenu, getResources().getString(R.string.menu_help), 0);
        else if (!G.getFromPref(AtoZ.getId()))
            showHelpPrompt(AtoZ, getResources().getString(R.string.a_help), 1);
        else if (!G.getFromPref(R.id.id))
            showHelpPrompt(findViewById(R.id.id), getResources().getString(R.string.tree_help), 2);

    }

    /**
     * On dismiss or focal press, the prompt opens the next one (type 0 leads to 1, 1 leads to 2, 2
     * ends the chain). It then records v's id with G.addToPref so setHelp skips it, and enables v
     * again one second later.
     */
    public void showHelpPrompt(final View v, String pText,
                                     final int type) {

        new MaterialTapTargetPrompt.Builder(this,
                R.style.MaterialTapTargetPromptTheme_FabTarget).setTarget(v).
                setSecondaryText(pText)
                .setPrimaryTextTypeface(G.mTypeface)
                .setSecondaryTextTypeface(G.mTypeface)
                .setPrimaryTextGravity(Gravity.LEFT)
                .setSecondaryTextGravity(Gravity.LEFT)
                .setBackgroundColour(
                        getResources().getColor(R.color.colorPrimaryDark))
                .setFocalColour(getResources().getColor(R.color.colorPrimary))
                .setPrimaryTextColour(Color.WHITE)
                .setSecondaryTextColour(Color.WHITE).setBackButtonDismissEnabled(true).setCaptureTouchEventOutsidePrompt(true).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                    // chain to the next help prompt
                    switch (type) {
                        case 0:
                            showHelpPrompt(AtoZ, getResources().getString(R.string.a_help), 1);
                            break;
                        case 1:
                            showHelpPrompt(findViewById(R.id.id), getResources().getString(R.string.tree_help), 2);
                            break;
                    }
                    // Runs after the chained prompt is requested, so the next prompt is already on
                    // its way when this id is stored.
                    G.addToPref(v.getId());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 1000);
                }
            }
        }).show();
        // The target stays disabled from now until a second after its prompt closes.
        v.setEnabled(false);
    }

    public void ShowLoading() {
        // A task started while another is loading replaces its dialog, so the old one is closed.
        if (mDialog != null)
            mDialog.dismiss();
        // The dialog cannot be cancelled, so back does not close it. Only a task's onPostExecute,
        // or a newer ShowLoading call, closes it.
        mDialog = new Dialog(TreeView.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.progress);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    /**
     * G.setMenuItem fills the drawer's menu. The openMenu button opens the drawer from its START
     * edge.
     */
    public void initMenu() {
        menu = findViewById(R.id.menu);
        drawer = findViewById(R.id.drawer_layout);
        G.setMenuItem(drawer, menu, this);
        if (openMenu != null) {
            openMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.openDrawer(Gravity.START);
                }
            });

        }
    }

    /**
     * Builds one 48dp TextView per alphabet letter inside a FlexboxLayout, highlights
     * alphabetSelected, and greys out the letters after the last one the database reports.
     */
    public void showAtoZDialog() {
        final Dialog d = new Dialog(TreeView.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.alphbet_dialog);
        FlexboxLayout flexbox = d.findViewById(R.id.flexbox);


        String last = "";
        // Only the Cyclopedia type asks for the last letter. For other types, last keeps its
        // initial value.
        switch (G.mDbType) {
            case Cyclopedia:
                last = mCyclopediaDatabase.getLastTreeAlephbet();
                break;
        }


        String[] letters = getResources().getStringArray(R.array.alphabet);
        // Starts one past the end. If no letter equals last, every letter stays clickable.
        int selected = letters.length;

        for (int i = 0; i < letters.length; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setWidth(G.dpToPx(48));
            mTextView.setHeight(G.dpToPx(48));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setText(letters[i]);
            mTextView.setTextColor(Color.BLACK);
            mTextView.setTypeface(G.mTypeface);
            if (i == alphabetSelected) {
                mTextView.setBackgroundResource(R.drawable.a_z_selected_item);
            } else
                mTextView.setBackgroundResource(R.drawable.transparent);

            // This check runs before the i <= selected test, so the matched letter itself stays
            // clickable. Example: with 30 letters and last equal to letters[10], indices 0 to 10
            // are clickable and 11 to 29 turn grey.
            if (letters[i].equals(last))
                selected = i;

            // letters after the last available one stay grey and unclickable
            if (i <= selected) {
                final int j = i;
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the chosen index before starting RunTask, because the task reads
                        // alphabetSelected in its background step to pick the letter.
                        alphabetSelected = j;
                        pageNumber = 0;
                        RunTask runTask = new RunTask();
                        runTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, itemClick);
                        d.dismiss();
                    }
                });
            } else
                mTextView.setTextColor(Color.GRAY);

            flexbox.addView(mTextView);

        }

        d.show();
    }

    /**
     * Sends the parent id, a fixed 0 and the query text to the selected database's
     * getTreeViewSearch. Unlike RunTask, it ignores the letter filter.
     */
    private class SearchTask extends AsyncTask<String, Void, Void> {

        ArrayList<TreeItem> values;

        @Override
        protected Void doInBackground(String... strings) {

            switch (G.mDbType) {
                case Cyclopedia:
                    values = mCyclopediaDatabase.getTreeViewSearch(Integer.valueOf(strings[0]), 0, strings[1]);
                    break;
                case Farhang:
                    values = mBookDatabase.getTreeViewSearch(Integer.valueOf(strings[0]), 0, strings[1]);
                    break;
                case Subject:
                    values = mSubjectDatabase.getTreeViewSearch(Integer.valueOf(strings[0]), 0, strings[1]);
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A new adapter is built for each result instead of updating the old one.
            mAdapter = new TreeListAdapter(TreeView.this, values);
            mRecyclerView.setAdapter(mAdapter);
            // Each task opens a new loading dialog in onPreExecute and keeps only the latest in
            // mDialog; ShowLoading closes the one it replaces.
            if (mDialog != null)
                mDialog.dismiss();

            // When there are zero rows, the list is hidden and the empty view is shown instead.
            if (values.size() < 1) {
                mRecyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // After 500 ms, the search field loses focus and the keyboard is set to hidden, once
            // the new list is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }, 500);

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the loading dialog is visible while
            // the query runs.
            ShowLoading();
        }
    }


    /**
     * Loads the root items for the parent id, filtered by the letter at alphabetSelected, from the
     * database that matches G.mDbType. The letter array is read again on every run.
     */
    private class RunTask extends AsyncTask<String, Void, Void> {

        ArrayList<TreeItem> values;

        @Override
        protected Void doInBackground(String... strings) {


            switch (G.mDbType) {
                case Cyclopedia:
                    // The second argument is always 0 in all three branches, the same as in
                    // SearchTask.
                    values = mCyclopediaDatabase.getTreeViewRoot(Integer.valueOf(strings[0]), 0, getResources()
                            .getStringArray(R.array.alphabet)[alphabetSelected]);
                    break;
                case Farhang:
                    values = mBookDatabase.getTreeViewRoot(Integer.valueOf(strings[0]), 0, getResources()
                            .getStringArray(R.array.alphabet)[alphabetSelected]);
                    break;
                case Subject:
                    values = mSubjectDatabase.getTreeViewRoot(Integer.valueOf(strings[0]), 0, getResources()
                            .getStringArray(R.array.alphabet)[alphabetSelected]);
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Replaces the adapter and closes the current loading dialog, the same as SearchTask
            // does.
            mAdapter = new TreeListAdapter(TreeView.this, values);
            mRecyclerView.setAdapter(mAdapter);
            if (mDialog != null)
                mDialog.dismiss();

            // A root load with zero rows shows the empty view, for example when the chosen letter
            // has no entries.
            if (values.size() < 1) {
                mRecyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }

            // The delay lets the new list appear before focus is cleared and the keyboard is
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }, 500);
            // Help prompts are started only after a root load, never after a search, so a user who
            // only searches sees them once the first RunTask finishes.
            setHelp();
        }

        @Override
        protected void onPreExecute() {
            // The dialog opened here is kept in mDialog, and onPostExecute closes it.
            ShowLoading();
        }
    }


}
