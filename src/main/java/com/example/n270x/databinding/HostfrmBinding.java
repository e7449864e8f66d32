/*
 * Binds the hostfrm layout, exposing two EditTexts and two TextViews (editText_Host,
 * editText_Port, txtHost and txtPort) under a LinearLayout root. Inflating goes through bind,
 * which looks the four views up in that order and builds the instance only when all are present.
 * Callers read the fields directly; the class stores references only and does not read or change
 * the text.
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
import android.widget.TextView;

import com.example.n270x.R;

public final class HostfrmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextHost;

  @NonNull
  public final EditText editTextPort;

  @NonNull
  public final TextView txtHost;

  @NonNull
  public final TextView txtPort;

  private HostfrmBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextHost,
      @NonNull EditText editTextPort, @NonNull TextView txtHost, @NonNull TextView txtPort) {
    this.rootView = rootView;
    this.editTextHost = editTextHost;
    this.editTextPort = editTextPort;
    this.txtHost = txtHost;
    this.txtPort = txtPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostfrmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostfrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating. Attachment happens only through the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hostfrm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostfrmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break leaves id at the failing lookup. If editText_Host exists but editText_Port does
      // not, the exception names editText_Port and the TextViews are never searched.
      id = R.id.editText_Host;
      EditText editTextHost = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextHost == null) {
        break missingId;
      }

      id = R.id.editText_Port;
      EditText editTextPort = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPort == null) {
        break missingId;
      }

      id = R.id.txtHost;
      TextView txtHost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHost == null) {
        break missingId;
      }

      id = R.id.txtPort;
      TextView txtPort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPort == null) {
        break missingId;
      }

      return new HostfrmBinding((LinearLayout) rootView, editTextHost, editTextPort, txtHost,
          txtPort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
