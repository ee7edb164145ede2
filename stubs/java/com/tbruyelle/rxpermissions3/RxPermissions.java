// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissions), on RxJava 2 types:
// real runtime permission requests through a headless fragment, one Boolean per request.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final FragmentActivity mActivity;
    private PermissionFragment mFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits one value then completes: true when every permission is granted (at once if they
     * already are), false otherwise. Subscribe on the main thread; the answer comes on it.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                getFragment().request(permissions, new ResultCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionFragment getFragment() {
        if (mFragment != null) {
            return mFragment;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionFragment) {
            return mFragment = (PermissionFragment) found;
        }
        mFragment = new PermissionFragment();
        // Not commitNow: callers may ask while the fragment manager runs a transaction (from a
        // fragment's lifecycle); the request waits until the fragment is attached.
        fm.beginTransaction().add(mFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        return mFragment;
    }

    interface ResultCallback {
        void onResult(boolean granted);
    }

    /** Headless fragment that asks the system and routes each answer to its request. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<ResultCallback> mCallbacks = new SparseArray<>();
        private final SparseArray<String[]> mPending = new SparseArray<>();
        private int mNextRequestCode = 1;

        public PermissionFragment() {
        }

        void request(String[] permissions, ResultCallback callback) {
            // Request codes must fit in 16 bits.
            int requestCode = mNextRequestCode;
            mNextRequestCode = mNextRequestCode % 0xff + 1;
            mCallbacks.put(requestCode, callback);
            if (isAdded()) {
                requestPermissions(permissions, requestCode);
            } else {
                mPending.put(requestCode, permissions);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < mPending.size(); i++) {
                requestPermissions(mPending.valueAt(i), mPending.keyAt(i));
            }
            mPending.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ResultCallback callback = mCallbacks.get(requestCode);
            if (callback == null) {
                return;
            }
            mCallbacks.remove(requestCode);
            // An empty result means the request was interrupted: not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            callback.onResult(granted);
        }
    }
}
