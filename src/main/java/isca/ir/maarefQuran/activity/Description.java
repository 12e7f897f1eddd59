/*
 * Shows one or more description entries in a ViewPager, read from one of three databases chosen by
 * the shared G.mDbType. The entry id comes either from the last path segment of a link or from the
 * "itemClick" extra. The loaded list is reversed and the pager opens on its last page, so the
 * first loaded entry shows first and the counter counts up from 1. The footer toggles favorites,
 * shares the current entry, and steps to the next or previous entry. Each successful step replaces
 * mItems and runs init again, which rebuilds the views, listeners and pager adapter.
 */
package isca.ir.maarefQuran.activity;

import DataBase.BookDatabase;
import DataBase.CyclopediaDatabase;
import DataBase.SubjectDatabase;

import Helper.DbType;
import Helper.DescriptionItem;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;
import isca.ir.maarefQuran.frag.pagerFrgment;

import java.util.ArrayList;
import java.util.Collections;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Description extends AppCompatActivity{
    public ViewPager mViewPager;
    /**
     * Because this is static, it can be reached without an instance. Each init assigns it again,
     * so it holds the text view of whichever activity ran init last.
     */
    public static TextView mText;
    ImageView share;
    ImageView next;
    ImageView prev;
    ImageView fav;
    TextView mNumber;
    LinearLayout bottom;
    BookDatabase mBookDatabase;
    CyclopediaDatabase mCyclopediaDatabase;
    SubjectDatabase mSubjectDatabase;
    /**
     * This list is stored reversed after each load; pager page i shows mItems.get(i), and the page
     * index also feeds the favorite check.
     */
    public ArrayList<DescriptionItem> mItems = new ArrayList<>();
    SamplePagerAdapter mSamplePagerAdapter;
    /**
     * This is the id that the next and previous queries start from. It is replaced by the first
     * row's id after each successful step.
     */
    public String itemClick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        mBookDatabase = new BookDatabase(this);
        mCyclopediaDatabase = new CyclopediaDatabase(this);
        mSubjectDatabase = new SubjectDatabase(this);
        // Every switch below depends on G.mDbType, so when no type is set, G.SetVariable is called
        // with "detail.txt" before any loading.
        if (G.mDbType == null)
            G.SetVariable("detail.txt");

        String ExternalLink = getIntent().getDataString();
        if (ExternalLink != null && ExternalLink.length() > 0) {
            // The text after the last "/" is the id: for a link ending in "/125", itemClick is
            // "125". Passing "true" selects the single-entry query.
            itemClick = ExternalLink.substring(ExternalLink.lastIndexOf("/") + 1);
            getContent("true");
        } else if (getIntent() != null && getIntent().getStringExtra("itemClick") != null) {
            itemClick = getIntent().getStringExtra("itemClick");
            // A missing "single" extra is null and loads the full content for the id. Any non-null
            // value, even "false", selects the by-id query, because only null is tested. With
            // neither a link nor an extra, mItems stays empty and the pager has no pages.
            getContent(getIntent().getStringExtra("single"));
        }
        // The reversal pairs with setCurrentItem(size - 1) in init, so the entry loaded first is
        // the one shown on opening.
        Collections.reverse(mItems);
        init();
    }

    /**
     * This runs on creation and again after every successful next or previous step, binding the
     * listeners afresh and building a new adapter over the current mItems.
     */
    public void init() {
        mNumber = findViewById(R.id.number);
        mText = findViewById(R.id.text);

        mNumber.setTypeface(G.mTypeface);
        mText.setTypeface(G.mTypeface);

        // The counter is shown only for more than one item; a single item clears it.
        if (mItems.size() > 1)
            mNumber.setText(G.NumberToFarsi("1 / " + mItems.size()));
        else
            mNumber.setText("");
        fav = findViewById(R.id.fev_content);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passing true toggles the favorite in the database, and the toggle's boolean
                // return picks the icon.
                boolean isFav = getFav(mViewPager.getCurrentItem(), true);
                if (!isFav) {
                    fav.setImageResource(R.drawable.fav);
                } else {
                    fav.setImageResource(R.drawable.fevorite);
                }
            }
        });

        bottom = findViewById(R.id.bottom);
        mViewPager = findViewById(R.id.pager);
        share = findViewById(R.id.share_content);

        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextContent();
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPrevContent();
            }
        });
        // The bottom bar is hidden for Subject and shown for Cyclopedia. Farhang leaves it as the
        // layout or an earlier init left it.
        if (G.mDbType == DbType.Subject) {
            bottom.setVisibility(View.GONE);
        } else if (G.mDbType == DbType.Cyclopedia) {
            bottom.setVisibility(View.VISIBLE);
        }

        // The adapter copies mItems into its own list, so later changes to mItems reach the pager
        // only when init builds a new adapter.
        SamplePagerAdapter mSamplePagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(), mItems);
        mViewPager.setAdapter(mSamplePagerAdapter);
        mSamplePagerAdapter.notifyDataSetChanged();
        mViewPager.getAdapter().notifyDataSetChanged();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Passing false only checks the favorite state of the newly selected page, without
                // changing it.
                boolean isFav = getFav(position, false);
                if (!isFav) {
                    fav.setImageResource(R.drawable.fav);
                } else {
                    fav.setImageResource(R.drawable.fevorite);
                }

                // The counter runs opposite to the page index: with 3 items, position 2 shows "1 /
                // 3" and position 0 shows "3 / 3".
                int Size = (mItems.size() - position);
                mNumber.setText(G.NumberToFarsi("" + Size + " / " + mItems.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Opening on the last page shows the entry that was first before the list was reversed.
        mViewPager.setCurrentItem(mItems.size() - 1);

        // This covers the case where the page does not change and onPageSelected does not fire,
        // for example a single item that stays at position 0.
        boolean isFav = getFav(mViewPager.getCurrentItem(), false);
        if (!isFav) {
            fav.setImageResource(R.drawable.fav);
        } else {
            fav.setImageResource(R.drawable.fevorite);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current entry is fetched again by its DescID, and the first row goes to
                // G.shareContent. The fetch also rewrites the header text as a side effect.
                G.shareContent(Description.this, getShareContent(mItems.get(mViewPager.getCurrentItem()).DescID).get(0));
            }
        });

        // The help prompt is offered after the views exist, because it targets a view by id.
        setHelp();
    }

    /**
     * A null Single loads all content for itemClick; any other value loads one entry by id. An
     * unset or unknown type leaves mItems unchanged.
     */
    public void getContent(String Single) {
        switch (G.mDbType) {
            case Cyclopedia:
                if (Single == null)
                    mItems = mCyclopediaDatabase.GetContent(itemClick);
                else
                    mItems = mCyclopediaDatabase.GetContentWithID(itemClick);
                break;

            case Farhang:
                if (Single == null)
                    mItems = mBookDatabase.GetContent(itemClick);
                else
                    mItems = mBookDatabase.GetContentWithID(itemClick);
                break;

            case Subject:
                if (Single == null)
                    mItems = mSubjectDatabase.GetContent(itemClick);
                else
                    mItems = mSubjectDatabase.GetContentWithID(itemClick);
                break;
            default:
                break;
        }

    }

    /**
     * Only Cyclopedia has a real previous query. Farhang and Subject reload the current id. An
     * empty result leaves itemClick, the shown list and the screen untouched.
     */
    public void getPrevContent() {
        // The shown list is kept so that an empty result can put it back, and the pager still
        // matches mItems.
        ArrayList<DescriptionItem> shown = mItems;

        switch (G.mDbType) {
            case Cyclopedia:
                mItems = mCyclopediaDatabase.GetPrevContentWithID(itemClick);
                break;

            case Farhang:
                mItems = mBookDatabase.GetContentWithID(itemClick);
                break;

            case Subject:
                mItems = mSubjectDatabase.GetContentWithID(itemClick);
                break;
            default:
                break;
        }
        if (mItems.size() > 0) {
            // The first row's id is taken before reversing, so the next step starts from the entry
            // that was just loaded.
            itemClick = mItems.get(0).DescID;
            Collections.reverse(mItems);
            init();
        } else
            mItems = shown;
    }

    /**
     * This mirrors getPrevContent: only Cyclopedia has a real next query, while Farhang and
     * Subject reload the current id. An empty result restores the shown list and leaves the screen
     * as it is.
     */
    public void getNextContent() {
        ArrayList<DescriptionItem> shown = mItems;
        switch (G.mDbType) {
            case Cyclopedia:
                mItems = mCyclopediaDatabase.GetNextContentWithID(itemClick);
                break;

            case Farhang:
                mItems = mBookDatabase.GetContentWithID(itemClick);
                break;

            case Subject:
                mItems = mSubjectDatabase.GetContentWithID(itemClick);
                break;
            default:
                break;
        }
        if (mItems.size() > 0) {
            // The same order as the previous step applies here: take the id from the unreversed
            // result, then reverse, then rebuild with init.
            itemClick = mItems.get(0).DescID;
            Collections.reverse(mItems);
            init();
        } else
            mItems = shown;
    }

    /**
     * With DeleteOrnot false, this only checks FavExist. With true, it calls AddOrDeleteFavorite
     * and returns that call's result. An empty list returns false with no database call. Otherwise
     * pos must be a valid index into mItems.
     */
    public boolean getFav(int pos, boolean DeleteOrnot) {

        boolean isFav = false;
        if (mItems == null || mItems.size() == 0) {
            isFav = false;
        } else if (!DeleteOrnot) {
            switch (G.mDbType) {
                case Cyclopedia:
                    isFav = mCyclopediaDatabase.FavExist(mItems.get(pos).DescID);
                    break;

                case Farhang:
                    isFav = mBookDatabase.FavExist(mItems.get(pos).DescID);
                    break;

                case Subject:
                    isFav = mSubjectDatabase.FavExist(mItems.get(pos).DescID);
                    break;
                default:
                    break;
            }
        } else {
            switch (G.mDbType) {
                case Cyclopedia:
                    isFav = mCyclopediaDatabase.AddOrDeleteFavorite(mItems.get(pos).DescID);
                    break;

                case Farhang:
                    isFav = mBookDatabase.AddOrDeleteFavorite(mItems.get(pos).DescID);
                    break;

                case Subject:
                    isFav = mSubjectDatabase.AddOrDeleteFavorite(mItems.get(pos).DescID);
                    break;
                default:
                    break;
            }
        }

        return isFav;
    }

    /**
     * A type other than the three cases leaves items as an empty list.
     */
    public ArrayList<DescriptionItem> getShareContent(String ID) {
        ArrayList<DescriptionItem> items = new ArrayList<>();
        switch (G.mDbType) {
            case Cyclopedia:
                items = mCyclopediaDatabase.GetContentWithID(ID);
                break;

            case Farhang:
                items = mBookDatabase.GetContentWithID(ID);
                break;

            case Subject:
                items = mSubjectDatabase.GetContentWithID(ID);
                break;
            default:
                break;
        }
        // The header shows the second-to-last Path name when Path has more than one element: with
        // 3 elements, index 1 is used, and with 1 element, index 0. This needs at least one row
        // with a non-empty Path.
        if (items.get(0).Path.size() > 1)
            mText.setText(items.get(0).Path.get(items.get(0).Path.size() - 2).Name);
        else
            mText.setText(items.get(0).Path.get(items.get(0).Path.size() - 1).Name);

        return items;
    }

    public void setHelp() {


        // A stored flag for this view id means the prompt was already seen, so nothing is shown.
        if (G.getFromPref(R.id.id2))
            return;
        showHelpPrompt(findViewById(R.id.id2), getResources().getString(R.string.aye_help), Gravity.CENTER_HORIZONTAL);
    }

    public void showHelpPrompt(final View view, String text, int gravity) {
        // Shown as TreeView shows its prompts; once it ends, the view is recorded so it shows once.
        new MaterialTapTargetPrompt.Builder(this, R.style.MaterialTapTargetPromptTheme_FabTarget).setTarget(view)
                .setSecondaryText(text)
                .setPrimaryTextTypeface(G.mTypeface)
                .setSecondaryTextTypeface(G.mTypeface)
                .setPrimaryTextGravity(gravity)
                .setSecondaryTextGravity(gravity)
                .setBackgroundColour(getResources().getColor(R.color.colorPrimaryDark))
                .setFocalColour(getResources().getColor(R.color.colorPrimary))
                .setPrimaryTextColour(Color.WHITE)
                .setSecondaryTextColour(Color.WHITE).setBackButtonDismissEnabled(true).setCaptureTouchEventOutsidePrompt(true).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                // Both a dismissal and a tap on the target set the flag. Other states, such as the
                // reveal, leave it unset.
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED || state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                    G.addToPref(view.getId());
            }
        }).show();
    }


    /**
     * The adapter holds its own copy of the list, filled once in the constructor. Each page is a
     * new pagerFrgment built from that copy.
     */
    public class SamplePagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<DescriptionItem> mItems = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fm, ArrayList<DescriptionItem> mItems) {
            super(fm);
            this.mItems.addAll(mItems);

        }

        @Override
        public Fragment getItem(int position) {
            Bundle mBundle = new Bundle();

            // Each page fragment receives its position under "curentItem" and the entry's DescID
            // as a string under "ID".
            mBundle.putInt("curentItem", position);
            mBundle.putString("ID", "" + mItems.get(position).DescID);
            pagerFrgment mPagerFrgment = new pagerFrgment();

            mPagerFrgment.setArguments(mBundle);
            return mPagerFrgment;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged instead of keeping the old fragments.
            return POSITION_NONE;
        }

    }

}
