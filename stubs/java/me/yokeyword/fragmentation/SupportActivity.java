// Stand-in for Fragmentation's (androidx flavour) me.yokeyword.fragmentation.SupportActivity:
// back presses go to the visible SupportFragments first, then to onBackPressedSupport().
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /** Called when no visible fragment consumed the back press: pops the back stack or finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /** Topmost visible fragment first; within it the visible children before the fragment itself. */
    private static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f == null || !SupportFragment.isShown(f)) {
                continue;
            }
            if (dispatchBackPressed(f.getChildFragmentManager())) {
                return true;
            }
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) {
                return true;
            }
        }
        return false;
    }
}
