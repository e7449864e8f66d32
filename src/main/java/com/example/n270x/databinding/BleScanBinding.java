/*
 * Gives callers typed access to the ble_scan layout: its LinearLayout root and the ListView with
 * ID ble_list_view. Either inflate overload builds the view tree and passes it to bind. bind looks
 * the list up once and keeps both references in final fields, so later code reads bleListView
 * directly instead of searching the tree again.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.n270x.R;

public final class BleScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bleListView;

  private BleScanBinding(@NonNull LinearLayout rootView, @NonNull ListView bleListView) {
    this.rootView = rootView;
    this.bleListView = bleListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params suited to it.
    // Attaching is left to attachToParent, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ble_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ble_list_view;
      ListView bleListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (bleListView == null) {
        break missingId;
      }

      return new BleScanBinding((LinearLayout) rootView, bleListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
