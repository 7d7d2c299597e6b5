package app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the support library's FragmentActivity: an Activity with the main-thread handler
 * its FragmentHost keeps.
 */
public class FragmentActivity extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
