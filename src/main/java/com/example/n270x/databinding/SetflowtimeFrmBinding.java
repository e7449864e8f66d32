/*
 * Connects the setflowtime_frm layout to typed view references. The inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up twenty-one child views by id
 * and hands them, with the root cast to LinearLayout, to the private constructor. Once an instance
 * exists, every reference is final and non-null, because bind either finds every view or throws.
 * Callers take the root from getRoot and reach the child views through the public fields.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.n270x.R;

/**
 * Instances exist only through bind, called directly or through either inflate overload, because
 * the constructor is private.
 */
public final class SetflowtimeFrmBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; getRoot is its only reader.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calcTitle;

  @NonNull
  public final CheckBox cbCustom;

  @NonNull
  public final EditText editTextFlow;

  @NonNull
  public final EditText editTextRunTime;

  @NonNull
  public final EditText editTextRunTimeNew;

  @NonNull
  public final EditText editTextVolume;

  /**
   * A LinearLayout looked up by id below the root, so it is a separate object from rootView even
   * though both have the same type.
   */
  @NonNull
  public final LinearLayout layFlowTime;

  @NonNull
  public final Spinner spinnerElevator;

  @NonNull
  public final Spinner spinnerEndPress;

  @NonNull
  public final TextView txtElevatorNew;

  @NonNull
  public final TextView txtElevatorUnit;

  @NonNull
  public final TextView txtEmptyUnit;

  @NonNull
  public final TextView txtEmptyUnit2;

  @NonNull
  public final TextView txtEmptyUnit3;

  @NonNull
  public final TextView txtEmptyUnit4;

  @NonNull
  public final TextView txtEndPressNew;

  @NonNull
  public final TextView txtEndPressUnit;

  @NonNull
  public final TextView txtFlow;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeNew;

  @NonNull
  public final TextView txtVolume;

  /**
   * Arguments are assigned by position, and most share the type TextView or EditText. Reordering
   * this list or the call in bind therefore still compiles, yet wires fields to the wrong views.
   */
  private SetflowtimeFrmBinding(@NonNull LinearLayout rootView, @NonNull TextView calcTitle,
      @NonNull CheckBox cbCustom, @NonNull EditText editTextFlow, @NonNull EditText editTextRunTime,
      @NonNull EditText editTextRunTimeNew, @NonNull EditText editTextVolume,
      @NonNull LinearLayout layFlowTime, @NonNull Spinner spinnerElevator,
      @NonNull Spinner spinnerEndPress, @NonNull TextView txtElevatorNew,
      @NonNull TextView txtElevatorUnit, @NonNull TextView txtEmptyUnit,
      @NonNull TextView txtEmptyUnit2, @NonNull TextView txtEmptyUnit3,
      @NonNull TextView txtEmptyUnit4, @NonNull TextView txtEndPressNew,
      @NonNull TextView txtEndPressUnit, @NonNull TextView txtFlow, @NonNull TextView txtTime,
      @NonNull TextView txtTimeNew, @NonNull TextView txtVolume) {
    this.rootView = rootView;
    this.calcTitle = calcTitle;
    this.cbCustom = cbCustom;
    this.editTextFlow = editTextFlow;
    this.editTextRunTime = editTextRunTime;
    this.editTextRunTimeNew = editTextRunTimeNew;
    this.editTextVolume = editTextVolume;
    this.layFlowTime = layFlowTime;
    this.spinnerElevator = spinnerElevator;
    this.spinnerEndPress = spinnerEndPress;
    this.txtElevatorNew = txtElevatorNew;
    this.txtElevatorUnit = txtElevatorUnit;
    this.txtEmptyUnit = txtEmptyUnit;
    this.txtEmptyUnit2 = txtEmptyUnit2;
    this.txtEmptyUnit3 = txtEmptyUnit3;
    this.txtEmptyUnit4 = txtEmptyUnit4;
    this.txtEndPressNew = txtEndPressNew;
    this.txtEndPressUnit = txtEndPressUnit;
    this.txtFlow = txtFlow;
    this.txtTime = txtTime;
    this.txtTimeNew = txtTimeNew;
    this.txtVolume = txtVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given; when the instance came from inflate, this is the outermost
    // view of the layout.
    return rootView;
  }

  @NonNull
  public static SetflowtimeFrmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflater has no container to build the root's layout
    // params against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetflowtimeFrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // instead of the inflated root, and bind would search the wrong view. The parent is still
    // passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.setflowtime_frm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; because inflation never
      // attaches, the view is added here exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetflowtimeFrmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The success path returns from inside this block, so execution reaches the code after it only
    // through a break, with id still holding the lookup that failed.
    missingId: {
      id = R.id.calcTitle;
      // Null means no view below rootView carries this id. The first miss ends the search, so if
      // two views are absent, only the earlier one in this fixed order is reported.
      TextView calcTitle = ViewBindings.findChildViewById(rootView, id);
      if (calcTitle == null) {
        break missingId;
      }

      id = R.id.cb_custom;
      CheckBox cbCustom = ViewBindings.findChildViewById(rootView, id);
      if (cbCustom == null) {
        break missingId;
      }

      id = R.id.editText_flow;
      EditText editTextFlow = ViewBindings.findChildViewById(rootView, id);
      if (editTextFlow == null) {
        break missingId;
      }

      id = R.id.editText_runTime;
      EditText editTextRunTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextRunTime == null) {
        break missingId;
      }

      id = R.id.editText_runTime_new;
      EditText editTextRunTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (editTextRunTimeNew == null) {
        break missingId;
      }

      id = R.id.editText_volume;
      EditText editTextVolume = ViewBindings.findChildViewById(rootView, id);
      if (editTextVolume == null) {
        break missingId;
      }

      id = R.id.lay_flow_time;
      LinearLayout layFlowTime = ViewBindings.findChildViewById(rootView, id);
      if (layFlowTime == null) {
        break missingId;
      }

      id = R.id.spinnerElevator;
      Spinner spinnerElevator = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElevator == null) {
        break missingId;
      }

      id = R.id.spinnerEndPress;
      Spinner spinnerEndPress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEndPress == null) {
        break missingId;
      }

      id = R.id.txtElevator_new;
      TextView txtElevatorNew = ViewBindings.findChildViewById(rootView, id);
      if (txtElevatorNew == null) {
        break missingId;
      }

      id = R.id.txtElevator_unit;
      TextView txtElevatorUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtElevatorUnit == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit;
      TextView txtEmptyUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit2;
      TextView txtEmptyUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit2 == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit3;
      TextView txtEmptyUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit3 == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit4;
      TextView txtEmptyUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit4 == null) {
        break missingId;
      }

      id = R.id.txtEndPress_new;
      TextView txtEndPressNew = ViewBindings.findChildViewById(rootView, id);
      if (txtEndPressNew == null) {
        break missingId;
      }

      id = R.id.txtEndPress_unit;
      TextView txtEndPressUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtEndPressUnit == null) {
        break missingId;
      }

      id = R.id.txtFlow;
      TextView txtFlow = ViewBindings.findChildViewById(rootView, id);
      if (txtFlow == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTime_new;
      TextView txtTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNew == null) {
        break missingId;
      }

      id = R.id.txtVolume;
      TextView txtVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtVolume == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other ViewGroup type, even after
      // all twenty-one children were found.
      return new SetflowtimeFrmBinding((LinearLayout) rootView, calcTitle, cbCustom, editTextFlow,
          editTextRunTime, editTextRunTimeNew, editTextVolume, layFlowTime, spinnerElevator,
          spinnerEndPress, txtElevatorNew, txtElevatorUnit, txtEmptyUnit, txtEmptyUnit2,
          txtEmptyUnit3, txtEmptyUnit4, txtEndPressNew, txtEndPressUnit, txtFlow, txtTime,
          txtTimeNew, txtVolume);
    }
    // Turns the numeric id into its qualified resource name, of the form package:id/entry, so the
    // message names the missing view, such as one ending in id/cb_custom.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: one missing view fails the whole call with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
