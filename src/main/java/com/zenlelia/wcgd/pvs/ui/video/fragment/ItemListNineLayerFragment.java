package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterXXXX;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ItemListNineLayerFragment extends ListFragment {
    TopCenterListAdapterXXXX mListAdapter;
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current list item activated position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Static and shared by all instances. Every constructor call resets it to 0, even when the
     * framework recreates the fragment.
     */
    public  static  int CURRENT_CHECKED;
    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(int id);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(int position) {
        }
    };

    /**
     * Static. A new instance replaces it with an empty list, discarding the contents set by any
     * earlier instance.
     */
    public static List<InfoVideo> mListVideo;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemListNineLayerFragment() {
        // Resetting both statics here means a recreated fragment shows row 0 as checked and an
        // empty video list.
        CURRENT_CHECKED = 0;
        mListVideo = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("videolistItemListSevenLayerFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This branch only logs the adapter size. An adapter must already be set once the view
        // exists, because getListAdapter() is dereferenced directly.
        if (savedInstanceState == null
                || !savedInstanceState
                .containsKey(STATE_ACTIVATED_POSITION)) {
            Log.e("**wtoe**", "getListAdapter().getCount()  " + getListAdapter().getCount());
        }
        getListView().setScrollingCacheEnabled(false);
        getListView().setHorizontalFadingEdgeEnabled(false);
        getListView().setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Throwing here makes a host without Callbacks fail at attach rather than later on a
            // click.
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        CURRENT_CHECKED = position;
        // CURRENT_CHECKED is written first, so a refreshList triggered by the activity inside this
        // callback checks the clicked row.
        mCallbacks.onItemSelected(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only setActivatedPosition changes mActivatedPosition, and only refreshList calls it.
        // Without a refresh, nothing is saved.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // INVALID_POSITION cannot be unchecked directly, so the row activated previously is
            // cleared.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    public void refreshList() {
        // Returns without effect while mListAdapter is null.
        if (mListAdapter == null) return;
       // Uses the static CURRENT_CHECKED, which any instance of this class may have changed.
       setActivatedPosition(CURRENT_CHECKED);
        mListAdapter.notifyDataSetChanged();
    }
}
