/*
 * Binds the illustration layout, whose root is a ConstraintLayout holding the TextViews item_close
 * and item_msgInfo and the ImageView item_imgView. The inflate overloads build the tree and pass
 * it to bind, which finds the three views in that order. bind either returns a binding holding
 * them or throws a NullPointerException naming the first one not found.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.n270x.R;

public final class IllustrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemClose;

  @NonNull
  public final ImageView itemImgView;

  @NonNull
  public final TextView itemMsgInfo;

  private IllustrationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemClose,
      @NonNull ImageView itemImgView, @NonNull TextView itemMsgInfo) {
    this.rootView = rootView;
    this.itemClose = itemClose;
    this.itemImgView = itemImgView;
    this.itemMsgInfo = itemMsgInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IllustrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.illustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllustrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_close;
      TextView itemClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.item_imgView;
      // The found view is cast to ImageView before the null check, so a view with this ID of
      // another type throws ClassCastException instead of the missing-view error.
      ImageView itemImgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImgView == null) {
        break missingId;
      }

      id = R.id.item_msgInfo;
      TextView itemMsgInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMsgInfo == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout requires the layout's top element to be that class,
      // the support-library one imported above.
      return new IllustrationBinding((ConstraintLayout) rootView, itemClose, itemImgView,
          itemMsgInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
