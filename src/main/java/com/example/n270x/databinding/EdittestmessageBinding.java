/*
 * Binds the edittestmessage layout, keeping its LinearLayout root and the EditText with ID
 * editText_id in final fields. The inflate overloads create the tree and call bind, which finds
 * that one field under the root or throws a NullPointerException naming the ID. The root must
 * itself be a LinearLayout, or the cast in bind fails.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.n270x.R;

public final class EdittestmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextId;

  private EdittestmessageBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextId) {
    this.rootView = rootView;
    this.editTextId = editTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittestmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittestmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittestmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittestmessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText_id;
      EditText editTextId = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextId == null) {
        break missingId;
      }

      return new EdittestmessageBinding((LinearLayout) rootView, editTextId);
    }
    // Only reached through the break above, with id still set to R.id.editText_id, so the message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
