// Stand-in for AndroidX's ViewBinding, written for this app, keeping only what the app calls.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
