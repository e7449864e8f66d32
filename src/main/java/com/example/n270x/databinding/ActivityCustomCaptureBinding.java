/*
 * Holds the custom capture layout's root LinearLayout together with its barcode view. inflate
 * builds the layout without attaching it, adds it to the parent only when asked, then hands it to
 * bind. bind finds the barcode child by id and returns the binding, or throws a
 * NullPointerException naming the missing resource.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import com.example.n270x.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityCustomCaptureBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DecoratedBarcodeView dbvCustom;

  private ActivityCustomCaptureBinding(LinearLayout rootView,
      DecoratedBarcodeView dbvCustom) {
    this.rootView = rootView;
    this.dbvCustom = dbvCustom;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCustomCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCustomCaptureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView attaches the view exactly once,
    // so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCustomCaptureBinding bind(View rootView) {
    // A missing child view leaves the labeled block and falls through to the throw below.
    int id;
    missingId: {
      id = R.id.dbv_custom;
      DecoratedBarcodeView dbvCustom = ViewBindings.findChildViewById(rootView, id);
      if (dbvCustom == null) {
        break missingId;
      }

      return new ActivityCustomCaptureBinding((LinearLayout) rootView, dbvCustom);
    }
    // The id kept from the block is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
