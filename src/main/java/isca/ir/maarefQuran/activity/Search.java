/*
 * Searches either description texts or topic names in whichever database G.mDbType selects, and
 * shows the results in a CententListAdapter, with an empty-view message when nothing matches. The
 * keyboard action and the search button both call search(), which keeps the last accepted word in
 * G.SearchWord.
 */
package isca.ir.maarefQuran.activity;

import Adapter.CententListAdapter;

import DataBase.BookDatabase;
import DataBase.CyclopediaDatabase;
import DataBase.DataBaseHelper;
import DataBase.SubjectDatabase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

import java.util.ArrayList;

/**
 * Searches description texts or topic names. Opened from the Dashboard ("radio" extra) it searches
 * G.SearchWord at once; from the drawer it starts empty.
 */
public class Search extends AppCompatActivity {

    EditText mSearchEditText;
    RadioButton mSearchDescription;
    RadioButton mSearchTitle;
    TextView empty;
    CententListAdapter mAdapter;
    DataBaseHelper mDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Cyclopedia and Subject get their own databases; every other type falls through to the
        // book database.
        switch (G.mDbType) {
            case Cyclopedia:
                mDataBase = new CyclopediaDatabase(this);
                break;
            case Subject:
                mDataBase = new SubjectDatabase(this);
                break;
            default:
                mDataBase = new BookDatabase(this);
                break;
        }

        mSearchEditText = findViewById(R.id.search_edit);
        mSearchDescription = findViewById(R.id.search_description);
        mSearchTitle = findViewById(R.id.search_title);
        empty = findViewById(R.id.empty_view);
        mSearchEditText.setTypeface(G.mTypeface);
        mSearchDescription.setTypeface(G.mTypeface);
        mSearchTitle.setTypeface(G.mTypeface);
        empty.setTypeface(G.mTypeface);

        RecyclerView mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new CententListAdapter(this, new ArrayList<Object>());
        mRecyclerView.setAdapter(mAdapter);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returns true for any editor action, so every keyboard action runs a search and
                // counts as handled.
                return true;
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        if (getIntent().getStringExtra("radio") != null) {
            // An extra of "true" leaves the title button unchecked; any other value checks it.
            mSearchTitle.setChecked(!getIntent().getStringExtra("radio").equals("true"));
            mSearchEditText.setText(G.SearchWord);
            search();
        }
    }

    /**
     * Needs at least two non-space characters, as on the Dashboard.
     */
    public void search() {
        String word = mSearchEditText.getText().toString().trim();

        // Words shorter than two characters after trimming are ignored and leave the list as it
        // was; for example, " a " trims to "a" and does nothing.
        if (word.length() > 1) {
            G.SearchWord = word;
            ArrayList<Object> result = new ArrayList<>();

            // Description search matches the word anywhere in a description's text. Otherwise,
            // ParentID 0 makes the name search cover the whole tree, and page 0 starts at the
            // first match.
            if (mSearchDescription.isChecked())
                result.addAll(mDataBase.SearchDescription(word));
            else
                result.addAll(mDataBase.getTreeViewSearch(0, 0, word));

            // Clearing first is needed because Rebind appends to what the adapter already holds.
            mAdapter.RemoveAll();
            mAdapter.Rebind(result);
            // Zero results show the empty view; any result hides it.
            empty.setVisibility(result.size() < 1 ? View.VISIBLE : View.GONE);
        }
    }
}
