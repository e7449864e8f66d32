/*
 * Ties the takesamplefrm layout to typed view references. The inflate overloads build the view
 * tree and pass its root to bind. bind resolves twenty-eight child views by id, fourteen EditText
 * and fourteen TextView, and hands them, with the root cast to ScrollView, to the private
 * constructor. Either every reference is found and stored in a final non-null field, or bind
 * throws and no instance exists. Callers take the root from getRoot and read or write the child
 * views through the public fields; the binding keeps no other state.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.n270x.R;

/**
 * Created only inside bind, because the constructor is private; both inflate overloads reach it
 * through bind as well.
 */
public final class TakesamplefrmBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; all twenty-eight child fields were found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The fourteen EditText fields come first and the fourteen TextView fields after them, the same
   * order in which bind looks them up and passes them to the constructor.
   */
  @NonNull
  public final EditText editTextAirpressure;

  @NonNull
  public final EditText editTextClient;

  @NonNull
  public final EditText editTextCreateUser;

  @NonNull
  public final EditText editTextElevator;

  @NonNull
  public final EditText editTextHeight;

  @NonNull
  public final EditText editTextHum;

  @NonNull
  public final EditText editTextPotNo;

  @NonNull
  public final EditText editTextRemark;

  /**
   * Looked up with the id editText_SampleNo, whose uppercase S must match exactly, because
   * resource ids are case-sensitive.
   */
  @NonNull
  public final EditText editTextSampleNo;

  @NonNull
  public final EditText editTextStation;

  @NonNull
  public final EditText editTextTemp;

  @NonNull
  public final EditText editTextWeather;

  @NonNull
  public final EditText editTextWindDirection;

  @NonNull
  public final EditText editTextWindSpeed;

  @NonNull
  public final TextView txtAirPress;

  @NonNull
  public final TextView txtCanNo;

  @NonNull
  public final TextView txtClient;

  @NonNull
  public final TextView txtElevator;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtHum;

  @NonNull
  public final TextView txtRemarks;

  @NonNull
  public final TextView txtSampleNo;

  @NonNull
  public final TextView txtStation;

  @NonNull
  public final TextView txtTemp;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final TextView txtWeather;

  @NonNull
  public final TextView txtWindDire;

  @NonNull
  public final TextView txtWindspeed;

  /**
   * Twenty-eight view arguments follow the root, all positional and of only two types. A swapped
   * pair in the call from bind therefore still compiles but binds fields to the wrong views.
   */
  private TakesamplefrmBinding(@NonNull ScrollView rootView,
      @NonNull EditText editTextAirpressure, @NonNull EditText editTextClient,
      @NonNull EditText editTextCreateUser, @NonNull EditText editTextElevator,
      @NonNull EditText editTextHeight, @NonNull EditText editTextHum,
      @NonNull EditText editTextPotNo, @NonNull EditText editTextRemark,
      @NonNull EditText editTextSampleNo, @NonNull EditText editTextStation,
      @NonNull EditText editTextTemp, @NonNull EditText editTextWeather,
      @NonNull EditText editTextWindDirection, @NonNull EditText editTextWindSpeed,
      @NonNull TextView txtAirPress, @NonNull TextView txtCanNo, @NonNull TextView txtClient,
      @NonNull TextView txtElevator, @NonNull TextView txtHeight, @NonNull TextView txtHum,
      @NonNull TextView txtRemarks, @NonNull TextView txtSampleNo, @NonNull TextView txtStation,
      @NonNull TextView txtTemp, @NonNull TextView txtUser, @NonNull TextView txtWeather,
      @NonNull TextView txtWindDire, @NonNull TextView txtWindspeed) {
    this.rootView = rootView;
    this.editTextAirpressure = editTextAirpressure;
    this.editTextClient = editTextClient;
    this.editTextCreateUser = editTextCreateUser;
    this.editTextElevator = editTextElevator;
    this.editTextHeight = editTextHeight;
    this.editTextHum = editTextHum;
    this.editTextPotNo = editTextPotNo;
    this.editTextRemark = editTextRemark;
    this.editTextSampleNo = editTextSampleNo;
    this.editTextStation = editTextStation;
    this.editTextTemp = editTextTemp;
    this.editTextWeather = editTextWeather;
    this.editTextWindDirection = editTextWindDirection;
    this.editTextWindSpeed = editTextWindSpeed;
    this.txtAirPress = txtAirPress;
    this.txtCanNo = txtCanNo;
    this.txtClient = txtClient;
    this.txtElevator = txtElevator;
    this.txtHeight = txtHeight;
    this.txtHum = txtHum;
    this.txtRemarks = txtRemarks;
    this.txtSampleNo = txtSampleNo;
    this.txtStation = txtStation;
    this.txtTemp = txtTemp;
    this.txtUser = txtUser;
    this.txtWeather = txtWeather;
    this.txtWindDire = txtWindDire;
    this.txtWindspeed = txtWindspeed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView handed to bind, which is the outermost view when the binding came
    // from inflate.
    return rootView;
  }

  @NonNull
  public static TakesamplefrmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout params from the XML have no container
    // to be built against, and the caller must add getRoot to a view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakesamplefrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent rather
    // than the new root, and bind would then search the parent. When a parent is given, it only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.takesamplefrm, parent, false);
    // A true flag with a null parent fails on addView, so attachToParent may be true only when
    // parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a lookup in bind fails, the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static TakesamplefrmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block, and the return at its end is the only normal way
    // to leave it. The statements after the block therefore run only when a view is missing.
    missingId: {
      id = R.id.editText_airpressure;
      // findChildViewById searches the children of rootView and everything beneath them, not
      // rootView itself, and yields null when nothing there has the id.
      EditText editTextAirpressure = ViewBindings.findChildViewById(rootView, id);
      if (editTextAirpressure == null) {
        break missingId;
      }

      id = R.id.editText_client;
      EditText editTextClient = ViewBindings.findChildViewById(rootView, id);
      if (editTextClient == null) {
        break missingId;
      }

      id = R.id.editText_createUser;
      EditText editTextCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (editTextCreateUser == null) {
        break missingId;
      }

      id = R.id.editText_elevator;
      EditText editTextElevator = ViewBindings.findChildViewById(rootView, id);
      if (editTextElevator == null) {
        break missingId;
      }

      id = R.id.editText_height;
      EditText editTextHeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextHeight == null) {
        break missingId;
      }

      id = R.id.editText_hum;
      EditText editTextHum = ViewBindings.findChildViewById(rootView, id);
      if (editTextHum == null) {
        break missingId;
      }

      id = R.id.editText_potNo;
      EditText editTextPotNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextPotNo == null) {
        break missingId;
      }

      id = R.id.editText_remark;
      EditText editTextRemark = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemark == null) {
        break missingId;
      }

      id = R.id.editText_SampleNo;
      EditText editTextSampleNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextSampleNo == null) {
        break missingId;
      }

      id = R.id.editText_station;
      EditText editTextStation = ViewBindings.findChildViewById(rootView, id);
      if (editTextStation == null) {
        break missingId;
      }

      id = R.id.editText_temp;
      EditText editTextTemp = ViewBindings.findChildViewById(rootView, id);
      if (editTextTemp == null) {
        break missingId;
      }

      id = R.id.editText_weather;
      EditText editTextWeather = ViewBindings.findChildViewById(rootView, id);
      if (editTextWeather == null) {
        break missingId;
      }

      id = R.id.editText_windDirection;
      EditText editTextWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (editTextWindDirection == null) {
        break missingId;
      }

      id = R.id.editText_windSpeed;
      EditText editTextWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (editTextWindSpeed == null) {
        break missingId;
      }

      // The fourteen TextView lookups run from here on; a miss among them still reports only the
      // first absent id, even if later ones are absent too.
      id = R.id.txtAirPress;
      TextView txtAirPress = ViewBindings.findChildViewById(rootView, id);
      if (txtAirPress == null) {
        break missingId;
      }

      id = R.id.txtCanNo;
      TextView txtCanNo = ViewBindings.findChildViewById(rootView, id);
      if (txtCanNo == null) {
        break missingId;
      }

      id = R.id.txtClient;
      TextView txtClient = ViewBindings.findChildViewById(rootView, id);
      if (txtClient == null) {
        break missingId;
      }

      id = R.id.txtElevator;
      TextView txtElevator = ViewBindings.findChildViewById(rootView, id);
      if (txtElevator == null) {
        break missingId;
      }

      id = R.id.txtHeight;
      TextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txtHum;
      TextView txtHum = ViewBindings.findChildViewById(rootView, id);
      if (txtHum == null) {
        break missingId;
      }

      id = R.id.txtRemarks;
      TextView txtRemarks = ViewBindings.findChildViewById(rootView, id);
      if (txtRemarks == null) {
        break missingId;
      }

      id = R.id.txtSampleNo;
      TextView txtSampleNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSampleNo == null) {
        break missingId;
      }

      id = R.id.txtStation;
      TextView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.txtTemp;
      TextView txtTemp = ViewBindings.findChildViewById(rootView, id);
      if (txtTemp == null) {
        break missingId;
      }

      id = R.id.txtUser;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      id = R.id.txtWeather;
      TextView txtWeather = ViewBindings.findChildViewById(rootView, id);
      if (txtWeather == null) {
        break missingId;
      }

      id = R.id.txtWindDire;
      TextView txtWindDire = ViewBindings.findChildViewById(rootView, id);
      if (txtWindDire == null) {
        break missingId;
      }

      id = R.id.txtWindspeed;
      TextView txtWindspeed = ViewBindings.findChildViewById(rootView, id);
      if (txtWindspeed == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; binding a ViewGroup of another type throws
      // ClassCastException after all lookups have succeeded.
      return new TakesamplefrmBinding((ScrollView) rootView, editTextAirpressure, editTextClient,
          editTextCreateUser, editTextElevator, editTextHeight, editTextHum, editTextPotNo,
          editTextRemark, editTextSampleNo, editTextStation, editTextTemp, editTextWeather,
          editTextWindDirection, editTextWindSpeed, txtAirPress, txtCanNo, txtClient, txtElevator,
          txtHeight, txtHum, txtRemarks, txtSampleNo, txtStation, txtTemp, txtUser, txtWeather,
          txtWindDire, txtWindspeed);
    }
    // Builds the message from the qualified resource name of the failing id, such as one ending in
    // id/txtWindspeed when that last lookup misses.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
