/*
 * Lists the favorites of the database chosen by G.mDbType in a one-column RecyclerView, loading
 * them in batches on a background AsyncTask while a modal progress dialog is shown. Each batch
 * starts at a row offset. The scroll listener asks for the next batch, at the adapter's current
 * item count, only when the last batch came back full. The loading flag is shared between the task
 * and the listener, and both the task's result handling and the listener run on the main thread.
 * On restart, the list is cleared and loading starts again from offset 0.
 */
package isca.ir.maarefQuran.activity;

import Adapter.CententListAdapter;

import DataBase.BookDatabase;
import DataBase.CyclopediaDatabase;
import DataBase.SubjectDatabase;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

import java.util.ArrayList;

public class Fav extends AppCompatActivity {

    public TextView mSearchEditText;
    BookDatabase mBookDatabase;
    CyclopediaDatabase mCyclopediaDatabase;
    SubjectDatabase mSubjectDatabase;
    public CententListAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public GridLayoutManager mLayoutManager;
    /**
     * The flag starts false and is set only by a finished task, so no second batch is requested
     * before the first one ends.
     */
    boolean loading = false;
    int totalItemCount;
    int pastVisiblesItems;
    int visibleItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fev);

        mSearchEditText = findViewById(R.id.search_edit);
        mSearchEditText.setTypeface(G.mTypeface);

        mBookDatabase = new BookDatabase(this);
        mCyclopediaDatabase = new CyclopediaDatabase(this);
        mSubjectDatabase = new SubjectDatabase(this);

        mRecyclerView = findViewById(R.id.list);
        // A grid with one column behaves as a plain vertical list.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mAdapter = new CententListAdapter(this, new ArrayList<Object>());
        mRecyclerView.setAdapter(mAdapter);
        // The first batch starts at offset 0.
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                // Only downward scrolling can start another batch.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // loading is true only after a full 100-row batch, which means more rows may
                    // exist. It is cleared before the next task starts, so a repeated scroll event
                    // can't start a second load. The next batch starts after the rows already
                    // listed.
                    if (loading) {
                        // Example: 5 children visible with the first at position 95 and 100 items
                        // in total gives 100 >= 100, so the next batch starts at offset 100.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    mAdapter.getItemCount());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Clearing the adapter first and loading from 0 shows favorites that changed while another
        // screen was open.
        mAdapter.RemoveAll();
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        super.onRestart();
    }

    private class SearchTask extends AsyncTask<Integer, Void, Void> {
        /**
         * The result starts empty, so an unknown type hands an empty list to Rebind and sets
         * loading to false.
         */
        ArrayList<Object> result = new ArrayList<>();
        Dialog mDialog;

        @Override
        protected Void doInBackground(Integer... offsets) {

            switch (G.mDbType) {
                case Cyclopedia:
                    // offsets[0] is the row offset to start from. The check in onPostExecute
                    // treats 100 rows as a full batch.
                    result = mCyclopediaDatabase.getAllFav(offsets[0]);
                    break;

                case Farhang:
                    result = mBookDatabase.getAllFav(offsets[0]);
                    break;

                case Subject:
                    result = mSubjectDatabase.getAllFav(offsets[0]);
                    break;
                default:
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // This runs on the main thread after doInBackground, so the adapter is only touched
            // from the UI thread.
            mAdapter.Rebind(result);
            mDialog.dismiss();

            // For example, 100 rows keeps paging possible, while 37 rows ends it until the next
            // restart reload.
            if (result.size() < 100)
                loading = false;
            else
                loading = true;
        }

        @Override
        protected void onPreExecute() {
            // Each task creates its own non-cancelable dialog, which blocks input until
            // onPostExecute dismisses it.
            mDialog = new Dialog(Fav.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background leaves only the progress layout visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.progress);
            mDialog.setCancelable(false);
            mDialog.show();
        }

    }


}
