/*
 * Holds typed references to every view of the activity_main layout, so callers need no
 * findViewById calls or casts. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated root to bind directly. bind looks up
 * each required child in a fixed order and builds the object only once all of them are found. The
 * first absent id aborts with a NullPointerException naming that resource. The references are
 * final and set once in the private constructor, so a binding stays tied to the one view tree it
 * was bound to.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.n270x.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null by the time a caller sees the binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, which getRoot returns; bind casts it to ConstraintLayout,
   * so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart Mchart;

  @NonNull
  public final Button bt2Lcheck;

  @NonNull
  public final Button btConnectBT;

  @NonNull
  public final Button btFlowFineTune;

  @NonNull
  public final Button btPurgeSystem;

  @NonNull
  public final Button btSetId;

  @NonNull
  public final Button btSettingHost;

  @NonNull
  public final Button btUpload;

  @NonNull
  public final Button btn2DateSelect;

  @NonNull
  public final Button btn2SetPara;

  @NonNull
  public final Button btn2SetTime;

  @NonNull
  public final Button btn2TimeSelect;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRunTime;

  @NonNull
  public final Button btnSN;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final CheckBox checkbox5vTrigger;

  /**
   * This is the same object as rootView: bind assigns it from the root itself rather than by a
   * child lookup, so it can never be missing and getRoot returns this very view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ListView listView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Button newData1;

  @NonNull
  public final RadioButton radioCN;

  @NonNull
  public final RadioButton radioEN;

  @NonNull
  public final RadioButton radioInHg;

  @NonNull
  public final RadioButton radioLeakNo;

  @NonNull
  public final RadioButton radioLeakYes;

  @NonNull
  public final RadioButton radioPSIA;

  @NonNull
  public final RadioGroup radiogroup1;

  @NonNull
  public final RadioGroup radiogroupLeakCheck;

  @NonNull
  public final RadioGroup radiogroupUnit;

  @NonNull
  public final RadioButton radiopsig;

  @NonNull
  public final TextView selectRecrod;

  @NonNull
  public final TextView selectRecrodName;

  @NonNull
  public final TextView title270x;

  @NonNull
  public final TextView totalNum1;

  @NonNull
  public final TextView tv2LinkIc;

  @NonNull
  public final TextView tvReadMessage;

  @NonNull
  public final TextView tvReadMessage2;

  @NonNull
  public final TextView tvReadMessage3;

  @NonNull
  public final TextView txtFlowPress;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtVersion;

  /**
   * Stores the views exactly as bind passes them. Many adjacent parameters share a type (fourteen
   * Buttons, six RadioButtons, ten TextViews), so a reordered argument list would still compile
   * but wire the wrong views to the fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart Mchart,
      @NonNull Button bt2Lcheck, @NonNull Button btConnectBT, @NonNull Button btFlowFineTune,
      @NonNull Button btPurgeSystem, @NonNull Button btSetId, @NonNull Button btSettingHost,
      @NonNull Button btUpload, @NonNull Button btn2DateSelect, @NonNull Button btn2SetPara,
      @NonNull Button btn2SetTime, @NonNull Button btn2TimeSelect, @NonNull Button btnDelete,
      @NonNull Button btnRunTime, @NonNull Button btnSN, @NonNull Button btnShare,
      @NonNull CheckBox checkbox5vTrigger, @NonNull ConstraintLayout container,
      @NonNull LinearLayout layoutContainer, @NonNull ListView listView,
      @NonNull BottomNavigationView navigation, @NonNull Button newData1,
      @NonNull RadioButton radioCN, @NonNull RadioButton radioEN, @NonNull RadioButton radioInHg,
      @NonNull RadioButton radioLeakNo, @NonNull RadioButton radioLeakYes,
      @NonNull RadioButton radioPSIA, @NonNull RadioGroup radiogroup1,
      @NonNull RadioGroup radiogroupLeakCheck, @NonNull RadioGroup radiogroupUnit,
      @NonNull RadioButton radiopsig, @NonNull TextView selectRecrod,
      @NonNull TextView selectRecrodName, @NonNull TextView title270x, @NonNull TextView totalNum1,
      @NonNull TextView tv2LinkIc, @NonNull TextView tvReadMessage,
      @NonNull TextView tvReadMessage2, @NonNull TextView tvReadMessage3,
      @NonNull TextView txtFlowPress, @NonNull TextView txtMessage, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.Mchart = Mchart;
    this.bt2Lcheck = bt2Lcheck;
    this.btConnectBT = btConnectBT;
    this.btFlowFineTune = btFlowFineTune;
    this.btPurgeSystem = btPurgeSystem;
    this.btSetId = btSetId;
    this.btSettingHost = btSettingHost;
    this.btUpload = btUpload;
    this.btn2DateSelect = btn2DateSelect;
    this.btn2SetPara = btn2SetPara;
    this.btn2SetTime = btn2SetTime;
    this.btn2TimeSelect = btn2TimeSelect;
    this.btnDelete = btnDelete;
    this.btnRunTime = btnRunTime;
    this.btnSN = btnSN;
    this.btnShare = btnShare;
    this.checkbox5vTrigger = checkbox5vTrigger;
    this.container = container;
    this.layoutContainer = layoutContainer;
    this.listView = listView;
    this.navigation = navigation;
    this.newData1 = newData1;
    this.radioCN = radioCN;
    this.radioEN = radioEN;
    this.radioInHg = radioInHg;
    this.radioLeakNo = radioLeakNo;
    this.radioLeakYes = radioLeakYes;
    this.radioPSIA = radioPSIA;
    this.radiogroup1 = radiogroup1;
    this.radiogroupLeakCheck = radiogroupLeakCheck;
    this.radiogroupUnit = radiogroupUnit;
    this.radiopsig = radiopsig;
    this.selectRecrod = selectRecrod;
    this.selectRecrodName = selectRecrodName;
    this.title270x = title270x;
    this.totalNum1 = totalNum1;
    this.tv2LinkIc = tv2LinkIc;
    this.tvReadMessage = tvReadMessage;
    this.tvReadMessage2 = tvReadMessage2;
    this.tvReadMessage3 = tvReadMessage3;
    this.txtFlowPress = txtFlowPress;
    this.txtMessage = txtMessage;
    this.txtVersion = txtVersion;
  }

  /**
   * Meets the ViewBinding contract with the covariant ConstraintLayout type, so callers can use
   * the root as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived LayoutParams and is not attached anywhere, so
   * placing it is left to the caller.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies LayoutParams for the root, and
    // inflate returns the layout root itself rather than the parent. That matters because bind
    // must receive the layout root to find its children and cast it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the view added to the parent is the same one the
      // returned binding exposes through getRoot.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an existing view tree onto the fields. Each step writes its id into id before searching,
   * so when a search returns null the break leaves id holding exactly that resource. For example,
   * if every view up to checkbox_5v_trigger is found but layout_container is not, id holds
   * R.id.layout_container and the thrown message names it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // The return at the end of this labeled block is its only normal exit, so reaching the code
    // after the block always means a lookup failed.
    missingId: {
      id = R.id.Mchart;
      // findChildViewById returns null when no matching view is found beneath rootView rather than
      // throwing, and that null is what triggers each break.
      LineChart Mchart = ViewBindings.findChildViewById(rootView, id);
      if (Mchart == null) {
        break missingId;
      }

      id = R.id.bt2_lcheck;
      Button bt2Lcheck = ViewBindings.findChildViewById(rootView, id);
      if (bt2Lcheck == null) {
        break missingId;
      }

      id = R.id.bt_ConnectBT;
      Button btConnectBT = ViewBindings.findChildViewById(rootView, id);
      if (btConnectBT == null) {
        break missingId;
      }

      id = R.id.bt_flowFineTune;
      Button btFlowFineTune = ViewBindings.findChildViewById(rootView, id);
      if (btFlowFineTune == null) {
        break missingId;
      }

      id = R.id.bt_purgeSystem;
      Button btPurgeSystem = ViewBindings.findChildViewById(rootView, id);
      if (btPurgeSystem == null) {
        break missingId;
      }

      id = R.id.bt_setId;
      Button btSetId = ViewBindings.findChildViewById(rootView, id);
      if (btSetId == null) {
        break missingId;
      }

      id = R.id.bt_SettingHost;
      Button btSettingHost = ViewBindings.findChildViewById(rootView, id);
      if (btSettingHost == null) {
        break missingId;
      }

      id = R.id.bt_Upload;
      Button btUpload = ViewBindings.findChildViewById(rootView, id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.btn2_dateSelect;
      Button btn2DateSelect = ViewBindings.findChildViewById(rootView, id);
      if (btn2DateSelect == null) {
        break missingId;
      }

      id = R.id.btn2_setPara;
      Button btn2SetPara = ViewBindings.findChildViewById(rootView, id);
      if (btn2SetPara == null) {
        break missingId;
      }

      id = R.id.btn2_setTime;
      Button btn2SetTime = ViewBindings.findChildViewById(rootView, id);
      if (btn2SetTime == null) {
        break missingId;
      }

      id = R.id.btn2_timeSelect;
      Button btn2TimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (btn2TimeSelect == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_runTime;
      Button btnRunTime = ViewBindings.findChildViewById(rootView, id);
      if (btnRunTime == null) {
        break missingId;
      }

      id = R.id.btn_SN;
      Button btnSN = ViewBindings.findChildViewById(rootView, id);
      if (btnSN == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.checkbox_5v_trigger;
      CheckBox checkbox5vTrigger = ViewBindings.findChildViewById(rootView, id);
      if (checkbox5vTrigger == null) {
        break missingId;
      }

      // No lookup happens here, since the root itself serves as container. This step cannot fail,
      // and it does not change which id a later failure reports.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.newData1;
      Button newData1 = ViewBindings.findChildViewById(rootView, id);
      if (newData1 == null) {
        break missingId;
      }

      id = R.id.radioCN;
      // The radio buttons are looked up on their own, apart from the radio groups below. Each
      // needs its own id in the layout, and the binding records nothing about which group holds
      // which button.
      RadioButton radioCN = ViewBindings.findChildViewById(rootView, id);
      if (radioCN == null) {
        break missingId;
      }

      id = R.id.radioEN;
      RadioButton radioEN = ViewBindings.findChildViewById(rootView, id);
      if (radioEN == null) {
        break missingId;
      }

      id = R.id.radioInHg;
      RadioButton radioInHg = ViewBindings.findChildViewById(rootView, id);
      if (radioInHg == null) {
        break missingId;
      }

      id = R.id.radioLeakNo;
      RadioButton radioLeakNo = ViewBindings.findChildViewById(rootView, id);
      if (radioLeakNo == null) {
        break missingId;
      }

      id = R.id.radioLeakYes;
      RadioButton radioLeakYes = ViewBindings.findChildViewById(rootView, id);
      if (radioLeakYes == null) {
        break missingId;
      }

      id = R.id.radioPSIA;
      RadioButton radioPSIA = ViewBindings.findChildViewById(rootView, id);
      if (radioPSIA == null) {
        break missingId;
      }

      id = R.id.radiogroup1;
      RadioGroup radiogroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup1 == null) {
        break missingId;
      }

      id = R.id.radiogroupLeakCheck;
      RadioGroup radiogroupLeakCheck = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupLeakCheck == null) {
        break missingId;
      }

      id = R.id.radiogroupUnit;
      RadioGroup radiogroupUnit = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupUnit == null) {
        break missingId;
      }

      id = R.id.radiopsig;
      RadioButton radiopsig = ViewBindings.findChildViewById(rootView, id);
      if (radiopsig == null) {
        break missingId;
      }

      id = R.id.selectRecrod;
      TextView selectRecrod = ViewBindings.findChildViewById(rootView, id);
      if (selectRecrod == null) {
        break missingId;
      }

      id = R.id.selectRecrodName;
      TextView selectRecrodName = ViewBindings.findChildViewById(rootView, id);
      if (selectRecrodName == null) {
        break missingId;
      }

      id = R.id.title270x;
      TextView title270x = ViewBindings.findChildViewById(rootView, id);
      if (title270x == null) {
        break missingId;
      }

      id = R.id.totalNum1;
      TextView totalNum1 = ViewBindings.findChildViewById(rootView, id);
      if (totalNum1 == null) {
        break missingId;
      }

      id = R.id.tv2_linkIc;
      TextView tv2LinkIc = ViewBindings.findChildViewById(rootView, id);
      if (tv2LinkIc == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage;
      TextView tvReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage2;
      TextView tvReadMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage3;
      TextView tvReadMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage3 == null) {
        break missingId;
      }

      id = R.id.txt_flow_press;
      TextView txtFlowPress = ViewBindings.findChildViewById(rootView, id);
      if (txtFlowPress == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root is cast once more for the rootView slot and also passed as container, so both
      // fields refer to the same view.
      return new ActivityMainBinding((ConstraintLayout) rootView, Mchart, bt2Lcheck, btConnectBT,
          btFlowFineTune, btPurgeSystem, btSetId, btSettingHost, btUpload, btn2DateSelect,
          btn2SetPara, btn2SetTime, btn2TimeSelect, btnDelete, btnRunTime, btnSN, btnShare,
          checkbox5vTrigger, container, layoutContainer, listView, navigation, newData1, radioCN,
          radioEN, radioInHg, radioLeakNo, radioLeakYes, radioPSIA, radiogroup1, radiogroupLeakCheck,
          radiogroupUnit, radiopsig, selectRecrod, selectRecrodName, title270x, totalNum1, tv2LinkIc,
          tvReadMessage, tvReadMessage2, tvReadMessage3, txtFlowPress, txtMessage, txtVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers get either a fully populated binding
    // or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
