package app.fragment;

import android.app.SharedElementCallback;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the support library's fragment-transition statics that the transition runnables
 * call.
 */
public final class TransitionUtils {

    /**
     * Tells the fragment whose enter transition runs (the exiting one when popping) that its
     * shared elements are in place.
     */
    public static void notifyFragments(Fragment enter, Fragment exit, boolean isPop) {
        SharedElementCallback callback = isPop ? exit.enterTransitionCallback : enter.enterTransitionCallback;
        if (callback != null) {
            callback.onSharedElementEnd(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }
    }

    public static void setViewVisibility(ArrayList<View> views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The fragment's shown views that the transition moves, less the shared ones; when there are
     * any, the placeholder view joins them so the transition never targets nothing, and all
     * become its targets.
     */
    public static ArrayList<View> collectViews(TransitionImpl impl, Object transition, Fragment fragment, ArrayList<View> shared, View placeholder) {
        ArrayList<View> views = new ArrayList<>();
        if (fragment.view != null) {
            collect(views, fragment.view);
        }
        if (shared != null) {
            views.removeAll(shared);
        }
        if (!views.isEmpty()) {
            views.add(placeholder);
            for (View view : views) {
                impl.setTarget(transition, view);
            }
        }
        return views;
    }

    private static void collect(ArrayList<View> views, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(views, group.getChildAt(i));
            }
        } else {
            views.add(view);
        }
    }
}
