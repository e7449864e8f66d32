/*
 * Binds the layout_editflowandtime layout: a LinearLayout root with three EditTexts
 * (editText_flow, editText_hour, editText_minute) and five TextViews (item_flow, item_Hour,
 * item_minute, item_time, item_title). The inflate overloads build the tree and hand it to bind,
 * which resolves all eight views in a fixed order and creates the instance only when every one is
 * found. Callers then read the public final fields; the binding holds references only and does not
 * parse or check the entered values.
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

public final class LayoutEditflowandtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextFlow;

  @NonNull
  public final EditText editTextHour;

  @NonNull
  public final EditText editTextMinute;

  @NonNull
  public final TextView itemFlow;

  @NonNull
  public final TextView itemHour;

  @NonNull
  public final TextView itemMinute;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTitle;

  private LayoutEditflowandtimeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextFlow, @NonNull EditText editTextHour,
      @NonNull EditText editTextMinute, @NonNull TextView itemFlow, @NonNull TextView itemHour,
      @NonNull TextView itemMinute, @NonNull TextView itemTime, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.editTextFlow = editTextFlow;
    this.editTextHour = editTextHour;
    this.editTextMinute = editTextMinute;
    this.itemFlow = itemFlow;
    this.itemHour = itemHour;
    this.itemMinute = itemMinute;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditflowandtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditflowandtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root fitting layout params during inflation. The root is attached only
    // by the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_editflowandtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditflowandtimeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.editText_flow;
      EditText editTextFlow = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFlow == null) {
        break missingId;
      }

      id = R.id.editText_hour;
      EditText editTextHour = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextHour == null) {
        break missingId;
      }

      id = R.id.editText_minute;
      EditText editTextMinute = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextMinute == null) {
        break missingId;
      }

      id = R.id.item_flow;
      TextView itemFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemFlow == null) {
        break missingId;
      }

      // Suppose editText_minute and the earlier views exist but item_Hour is absent. The block
      // breaks here with id = R.id.item_Hour, and item_minute, item_time and item_title are never
      // searched.
      id = R.id.item_Hour;
      TextView itemHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemHour == null) {
        break missingId;
      }

      id = R.id.item_minute;
      TextView itemMinute = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMinute == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, EditTexts first and then TextViews. Swapping two
      // of the same type would compile but bind the wrong views.
      return new LayoutEditflowandtimeBinding((LinearLayout) rootView, editTextFlow, editTextHour,
          editTextMinute, itemFlow, itemHour, itemMinute, itemTime, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
