/*
 * Binds the alertmsg layout, a ConstraintLayout root with one required TextView, uploadTips.
 * inflate inflates the layout and hands its root to bind. bind returns the binding when uploadTips
 * is found, and otherwise throws a NullPointerException naming that id.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.TextView;

import com.example.n270x.R;

public final class AlertmsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView uploadTips;

  private AlertmsgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView uploadTips) {
    this.rootView = rootView;
    this.uploadTips = uploadTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so bind receives the layout root; attaching
    // through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.alertmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertmsgBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.uploadTips;
      TextView uploadTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadTips == null) {
        break missingId;
      }

      return new AlertmsgBinding((ConstraintLayout) rootView, uploadTips);
    }
    // This is reached only when the lookup returned null, and the numeric id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
