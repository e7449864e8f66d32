/*
 * Binds the layout_delete layout, keeping its LinearLayout root and the TextView txtData as final
 * fields. Both inflate overloads end in bind, which looks up txtData once. When txtData is absent,
 * break leaves the labeled block and a NullPointerException reports the missing ID's resource
 * name.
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
import android.widget.TextView;

import com.example.n270x.R;

public final class LayoutDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtData;

  private LayoutDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView txtData) {
    this.rootView = rootView;
    this.txtData = txtData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so the root gets no parent layout
    // params and stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.layout_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtData;
      TextView txtData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      // Reached only after txtData was found; the root must be a LinearLayout for this cast.
      return new LayoutDeleteBinding((LinearLayout) rootView, txtData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
