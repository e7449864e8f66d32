/*
 * Binds the record_name layout, keeping its LinearLayout root and the EditText with ID
 * editText_name. Either inflate overload builds the tree and calls bind, which finds editText_name
 * below the root and returns the binding. If it is missing, bind throws a NullPointerException
 * whose message gives the ID's resource name.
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

public final class RecordNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextName;

  private RecordNameBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextName) {
    this.rootView = rootView;
    this.editTextName = editTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false only borrows its layout params. attachToParent decides
    // whether addView runs, and then parent must not be null.
    View root = inflater.inflate(R.layout.record_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText_name;
      EditText editTextName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      return new RecordNameBinding((LinearLayout) rootView, editTextName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
