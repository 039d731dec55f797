package com.videogo.main;

import android.support.v4.app.Fragment;

/**
 * Base of the screens' fragments (support library).
 */
public class RootFragment extends Fragment {
}
