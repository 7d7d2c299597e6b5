package app.fragment;

import android.graphics.Rect;
import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the support library's fragment transition helper, on the platform's
 * android.transition.Transition (a transition is passed as an Object).
 */
public class TransitionImpl {

    /** Fills rect with the view's bounds on screen, the centre the transition moves from. */
    public void setEpicenter(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public void setTarget(Object transition, View view) {
        ((Transition) transition).addTarget(view);
    }

    public void removeTarget(Object transition, View view) {
        ((Transition) transition).removeTarget(view);
    }

    /** The transition's old targets give way to the new ones. */
    public void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition t = (Transition) transition;
        for (View view : oldTargets) {
            t.removeTarget(view);
        }
        for (View view : newTargets) {
            t.addTarget(view);
        }
    }
}
