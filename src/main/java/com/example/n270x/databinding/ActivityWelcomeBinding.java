/*
 * Gives typed access to the views of the activity_welcome layout, a LinearLayout root holding two
 * buttons, four labels, a nested LinearLayout and four spinners. Callers reach it through inflate,
 * which inflates and then binds, or through bind on an existing root. bind resolves each child in
 * order and returns a binding only when all eleven are found. Otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.n270x.R;

/**
 * The fields are final and set once by the private constructor, so a binding cannot be pointed at
 * another view tree after it is created.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final TextView itemLangs;

  @NonNull
  public final TextView itemSoft;

  @NonNull
  public final TextView itemSoftVersion;

  @NonNull
  public final TextView itemTitle;

  /**
   * This view is looked up beneath the root like the other children, so it is a separate view from
   * rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layUnit;

  @NonNull
  public final Spinner spinnerLangs;

  @NonNull
  public final Spinner spinnerSoft;

  @NonNull
  public final Spinner spinnerVersion;

  @NonNull
  public final Spinner spinnerVersionCN;

  /**
   * Several neighbouring parameters share a type (four TextViews, then four Spinners), so a
   * reordered argument list in bind would still compile but bind the wrong views.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull TextView itemLangs, @NonNull TextView itemSoft,
      @NonNull TextView itemSoftVersion, @NonNull TextView itemTitle,
      @NonNull LinearLayout layUnit, @NonNull Spinner spinnerLangs, @NonNull Spinner spinnerSoft,
      @NonNull Spinner spinnerVersion, @NonNull Spinner spinnerVersionCN) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.itemLangs = itemLangs;
    this.itemSoft = itemSoft;
    this.itemSoftVersion = itemSoftVersion;
    this.itemTitle = itemTitle;
    this.layUnit = layUnit;
    this.spinnerLangs = spinnerLangs;
    this.spinnerSoft = spinnerSoft;
    this.spinnerVersion = spinnerVersion;
    this.spinnerVersionCN = spinnerVersionCN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means bind receives the layout root. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For a root where spinnerVersion is found but spinnerVersion_CN is not, id ends as
   * R.id.spinnerVersion_CN, and that resource name appears in the exception message.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.item_langs;
      TextView itemLangs = ViewBindings.findChildViewById(rootView, id);
      if (itemLangs == null) {
        break missingId;
      }

      id = R.id.item_soft;
      TextView itemSoft = ViewBindings.findChildViewById(rootView, id);
      if (itemSoft == null) {
        break missingId;
      }

      id = R.id.item_softVersion;
      TextView itemSoftVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemSoftVersion == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.layUnit;
      LinearLayout layUnit = ViewBindings.findChildViewById(rootView, id);
      if (layUnit == null) {
        break missingId;
      }

      id = R.id.spinnerLangs;
      Spinner spinnerLangs = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLangs == null) {
        break missingId;
      }

      id = R.id.spinnerSoft;
      Spinner spinnerSoft = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSoft == null) {
        break missingId;
      }

      id = R.id.spinnerVersion;
      Spinner spinnerVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVersion == null) {
        break missingId;
      }

      id = R.id.spinnerVersion_CN;
      Spinner spinnerVersionCN = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVersionCN == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivityWelcomeBinding((LinearLayout) rootView, btnCancel, btnSure, itemLangs,
          itemSoft, itemSoftVersion, itemTitle, layUnit, spinnerLangs, spinnerSoft, spinnerVersion,
          spinnerVersionCN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
