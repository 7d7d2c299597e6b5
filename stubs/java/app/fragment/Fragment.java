package app.fragment;

import android.app.SharedElementCallback;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the support library's Fragment, with the state FragmentSavedState keeps, the view
 * TransitionUtils collects from and the shared-element callback it tells. The game hosts no
 * fragments, so nothing makes one.
 */
public class Fragment {
    public int index = -1;
    public boolean detached;
    public int containerId;
    public int frameId;
    public String tag;
    public boolean hidden;
    public boolean retainInstance;
    public Bundle arguments;
    public boolean visible = true;
    public View view;
    public SharedElementCallback enterTransitionCallback;
}
