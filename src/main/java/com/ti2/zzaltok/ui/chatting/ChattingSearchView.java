/*
 * Keeps the state for stepping through in-chat search results: a list of result strings, a cursor
 * into it and a searched flag, and it enables or disables the up and down arrows. show and hide
 * toggle the title bar's search field, the soft keyboard and the arrow area. setSearchResult loads
 * the results and puts the cursor on the last entry. toTopResult and toBottomResult move the
 * cursor one step and return the string there, or return null and disable that arrow once the
 * cursor runs past the end. Both arrows report clicks to one listener, which must tell them apart
 * by view.
 */
package com.ti2.zzaltok.ui.chatting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChattingSearchView
{
    //==============================================================================================
    // Constants
    public static final String TAG = "ChattingSearchView";


    //==============================================================================================
    // Variables
    private int mSearchPosition = -1;
    /**
     * mSearchPosition runs from -1 (before the first result) to the list size (after the last);
     * only values 0 to size-1 point at a result. mSearched is set only by setSearchResult.
     */
    private boolean mSearched = false;


    //==============================================================================================
    // Objects
    private Context mContext;
    private BaseTitleBar mTitleBar;
    private View ll_search_control_area;
    private ImageView iv_search_bottom;
    private ImageView iv_search_top;
    /**
     * Stays null until setSearchResult is first called, and from then on is never null.
     */
    private List<String> mSearchResult;


    //==============================================================================================
    // Constructors
    public ChattingSearchView(Context context, BaseTitleBar titleBar, View searchArea)
    {
        mContext = context;
        mTitleBar = titleBar;
        ll_search_control_area = searchArea;

        iv_search_bottom = searchArea.findViewById(R.id.iv_search_bottom);
        iv_search_top = searchArea.findViewById(R.id.iv_search_top);
    }


    //==============================================================================================
    // Public  Methods
    public void clearSearchResult()
    {
        Log.d(TAG, "clearSearchResult()");

        if( mSearchResult != null )
        {
            // The list given to setSearchResult is stored as is, so clear empties the caller's
            // list too. The cursor is not reset, but getCurrentSearchResult returns null for an
            // empty list.
            mSearchResult.clear();
        }

        mSearched = false;
    }

    public String getCurrentSearchResult()
    {
        // Before any setSearchResult the list is null and the cursor is -1, so the first test
        // fails and size() is never called on null.
        if( mSearchPosition >= 0 && mSearchPosition < mSearchResult.size() )
        {
            return mSearchResult.get(mSearchPosition);
        }

        return null;
    }

    public List<String> getSearchResult(String from)
    {
        Log.d(TAG, "getSearchResult() - f: " + from);

        if( mSearchResult == null )
        {
            // Returns a new empty list rather than storing one, so the state stays unset.
            return new ArrayList<>();
        }

        return mSearchResult;
    }

    public void hide(String from)
    {
        Log.d(TAG, "hide() - f: " + from);

        // Hides the search field, the keyboard and the arrow area, then empties the results.
        mTitleBar.hideSearchArea();
        mTitleBar.hideSoftInput(mContext, "hide");
        Utils.setVisibility(ll_search_control_area, View.GONE);
        clearSearchResult();
        mSearched = false;
    }

    public boolean isSearched()
    {
        return mSearched;
    }

    public boolean isVisible(String from)
    {
        Log.d(TAG, "isVisible() - f: " + from);

        return mTitleBar.isSearchAreaVisible();
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        Utils.setOnClickListener(iv_search_bottom, listener);
        Utils.setOnClickListener(iv_search_top, listener);
    }

    public void setSearchResult(List<String> searchResult)
    {
        Log.d(TAG, "setSearchResult() - searchResult: " + searchResult);

        // A null argument is replaced by an empty list, so the navigation methods never see null
        // after this call.
        mSearchResult = searchResult;

        if( mSearchResult == null )
        {
            mSearchResult = new ArrayList<String>();
        }

        // The cursor starts on the last entry. With 3 results it is set to 2; with none it is -1,
        // so getCurrentSearchResult returns null.
        mSearchPosition = mSearchResult.size() - 1;

        mSearched = true;

        // post defers re-enabling both arrows until after the current work on the UI thread has
        // finished.
        ll_search_control_area.post(new Runnable()
        {
            @Override
            public void run()
            {
                Utils.setEnabled(iv_search_top, true);
                Utils.setEnabled(iv_search_bottom, true);
            }
        });
    }

    public void show(String from)
    {
        Log.d(TAG, "show() - f: " + from);

        mTitleBar.showSearchArea();
        mTitleBar.showSoftInput(mContext, "show");
        Utils.setVisibility(ll_search_control_area, View.VISIBLE);
        // Both arrows are re-enabled in case an earlier search disabled one of them at an end.
        Utils.setEnabled(iv_search_top, true);
        Utils.setEnabled(iv_search_bottom, true);

        mSearched = false;
    }

    public String toBottomResult()
    {
        Log.d(TAG, "toBottomResult()");
        if( mSearchResult != null )
        {
            // Example with 3 results at position 2: the cursor moves to 3, which is out of range,
            // so the down arrow is disabled and null is returned. Pressing again clamps at 3. A
            // later toTopResult goes back to 2 and enables both arrows.
            mSearchPosition++;
            if( mSearchPosition >= mSearchResult.size() )
            {
                mSearchPosition = mSearchResult.size();
            }

            Log.d(TAG, "toBottomResult() - mSearchPosition: " + mSearchPosition + ", mSearchResult: " + (mSearchResult != null ? mSearchResult.size() : "null"));
            if( mSearchPosition >= 0 && mSearchPosition < mSearchResult.size() )
            {
                Utils.setEnabled(iv_search_bottom, true);
                Utils.setEnabled(iv_search_top, true);

                return mSearchResult.get(mSearchPosition);
            }
        }

        Utils.setEnabled(iv_search_bottom, false);
        return null;
    }

    public String toTopResult()
    {
        Log.d(TAG, "toTopResult()");
        if( mSearchResult != null )
        {
            // Mirrors toBottomResult. From 0 the cursor moves to -1, so the up arrow is disabled
            // and null is returned. Further presses stay at -1, and the next toBottomResult
            // returns the result at 0.
            mSearchPosition--;
            if( mSearchPosition < 0 )
            {
                mSearchPosition = -1;
            }

            Log.d(TAG, "toTopResult() - mSearchPosition: " + mSearchPosition + ", mSearchResult: " + (mSearchResult != null ? mSearchResult.size() : "null"));
            if( mSearchPosition >= 0 && mSearchPosition < mSearchResult.size() )
            {
                Utils.setEnabled(iv_search_bottom, true);
                Utils.setEnabled(iv_search_top, true);

                return mSearchResult.get(mSearchPosition);
            }
        }

        Utils.setEnabled(iv_search_top, false);
        return null;
    }
}
