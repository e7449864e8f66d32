// Stand-in for AndroidX's ViewBindings, written for this app, keeping only what the app calls.
package android.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {

    /**
     * Looks for id among rootView's descendants, not rootView itself: each child's subtree in
     * turn, returning the first match, or null if rootView is not a ViewGroup or nothing matches.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
