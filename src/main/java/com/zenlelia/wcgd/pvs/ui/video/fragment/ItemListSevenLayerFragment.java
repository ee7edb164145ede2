package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterXXX;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ItemListSevenLayerFragment extends ListFragment {
    TopCenterListAdapterXXX mListAdapter;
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
     * Static and shared across instances. Every construction resets it to 0, framework recreation
     * included.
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
     * Static. Each new instance swaps in an empty list, losing the contents set by the previous
     * instance.
     */
    public static List<InfoVideo> mListVideo;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemListSevenLayerFragment() {
        // Both statics are reset on construction, so a recreated fragment starts with row 0
        // checked and no videos.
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

        // The branch only logs the count. An adapter has to be set before the view is created,
        // since getListAdapter() has no null check.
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
            // A host that lacks Callbacks fails here at attach instead of on its first click.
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
        // CURRENT_CHECKED is set beforehand, so a refreshList called from the activity's callback
        // checks this row.
        mCallbacks.onItemSelected(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mActivatedPosition changes only via setActivatedPosition, reached only from refreshList.
        // A plain click leaves nothing to persist.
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
            // The old row is cleared because INVALID_POSITION itself cannot be unchecked.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    public void refreshList() {
        // Does nothing until mListAdapter is assigned.
        if (mListAdapter == null) return;
        // CURRENT_CHECKED is static and may reflect a click made in another instance of this
        // class.
        setActivatedPosition(CURRENT_CHECKED);
        mListAdapter.notifyDataSetChanged();
    }
}
