// Stand-in for Fragmentation's (androidx flavour) me.yokeyword.fragmentation.SupportFragment:
// only the lazy-init and back-press hooks the app uses.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class SupportFragment extends Fragment {

    private boolean mViewReady;
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    /**
     * Called once per created view, the first time the fragment is visible to the user
     * (added, not hidden, user-visible hint set, every parent fragment visible).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Back press offered to this fragment by SupportActivity; true = consumed. */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated (and the subclasses' view binding there).
        mViewReady = true;
        mSavedState = savedInstanceState;
        dispatchVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view (fragment re-added, or a pager page re-attached) gets its own lazy init.
        mViewReady = false;
        mLazyInitDone = false;
    }

    /** Fires the lazy init if due, then lets the child SupportFragments check theirs. */
    void dispatchVisible() {
        if (!mViewReady || !isShown(this)) {
            return;
        }
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedState);
        }
        for (Fragment child : new ArrayList<>(getChildFragmentManager().getFragments())) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).dispatchVisible();
            }
        }
    }

    /** Added, not hidden, user-visible hint set, and the same for every parent fragment. */
    static boolean isShown(Fragment f) {
        if (!f.isAdded() || f.isHidden() || !f.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = f.getParentFragment();
        return parent == null || isShown(parent);
    }
}
