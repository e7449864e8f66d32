/*
 * Holds typed references to every required view of the dialog_flow_fine_tune layout, rooted in a
 * ScrollView: two buttons, a LineChart, two EditTexts and eight TextViews. The inflate overloads
 * build the tree and delegate to bind, which looks each view up in a fixed order and builds the
 * instance only when all thirteen are found. If any lookup fails, bind stops at the first missing
 * one and throws a NullPointerException naming that ID. A layout edit that drops or renames a view
 * therefore shows up at binding time rather than on later use.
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.n270x.R;
import com.github.mikephil.charting.charts.LineChart;

public final class DialogFlowFineTuneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFfApply;

  @NonNull
  public final Button btnFfStop;

  @NonNull
  public final LineChart chartFlowFineTune;

  @NonNull
  public final EditText edtFfFlow;

  @NonNull
  public final EditText edtFfTotalMinutes;

  @NonNull
  public final TextView lblFfCountdown;

  @NonNull
  public final TextView lblFfCurrentFlow;

  @NonNull
  public final TextView lblFfFlow;

  @NonNull
  public final TextView lblFfRemain;

  @NonNull
  public final TextView lblFfTotal;

  @NonNull
  public final TextView txtFfCountdownValue;

  @NonNull
  public final TextView txtFfCurrentFlowValue;

  @NonNull
  public final TextView txtFfRemainValue;

  private DialogFlowFineTuneBinding(@NonNull ScrollView rootView, @NonNull Button btnFfApply,
      @NonNull Button btnFfStop, @NonNull LineChart chartFlowFineTune, @NonNull EditText edtFfFlow,
      @NonNull EditText edtFfTotalMinutes, @NonNull TextView lblFfCountdown,
      @NonNull TextView lblFfCurrentFlow, @NonNull TextView lblFfFlow,
      @NonNull TextView lblFfRemain, @NonNull TextView lblFfTotal,
      @NonNull TextView txtFfCountdownValue, @NonNull TextView txtFfCurrentFlowValue,
      @NonNull TextView txtFfRemainValue) {
    this.rootView = rootView;
    this.btnFfApply = btnFfApply;
    this.btnFfStop = btnFfStop;
    this.chartFlowFineTune = chartFlowFineTune;
    this.edtFfFlow = edtFfFlow;
    this.edtFfTotalMinutes = edtFfTotalMinutes;
    this.lblFfCountdown = lblFfCountdown;
    this.lblFfCurrentFlow = lblFfCurrentFlow;
    this.lblFfFlow = lblFfFlow;
    this.lblFfRemain = lblFfRemain;
    this.lblFfTotal = lblFfTotal;
    this.txtFfCountdownValue = txtFfCountdownValue;
    this.txtFfCurrentFlowValue = txtFfCurrentFlowValue;
    this.txtFfRemainValue = txtFfRemainValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlowFineTuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlowFineTuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The explicit addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_flow_fine_tune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlowFineTuneBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the constructor and drops to the error path below.
    // Reaching the return means every view was found.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the first
      // one. For example, with btn_ff_apply present but btn_ff_stop absent, id is left at
      // R.id.btn_ff_stop.
      id = R.id.btn_ff_apply;
      Button btnFfApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFfApply == null) {
        break missingId;
      }

      id = R.id.btn_ff_stop;
      Button btnFfStop = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFfStop == null) {
        break missingId;
      }

      id = R.id.chart_flow_fine_tune;
      // The found view is cast to the MPAndroidChart LineChart before the null check, so a view
      // with this ID of another class throws ClassCastException rather than the missing-view
      // error.
      LineChart chartFlowFineTune = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chartFlowFineTune == null) {
        break missingId;
      }

      id = R.id.edt_ff_flow;
      EditText edtFfFlow = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtFfFlow == null) {
        break missingId;
      }

      id = R.id.edt_ff_total_minutes;
      EditText edtFfTotalMinutes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtFfTotalMinutes == null) {
        break missingId;
      }

      id = R.id.lbl_ff_countdown;
      TextView lblFfCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFfCountdown == null) {
        break missingId;
      }

      id = R.id.lbl_ff_current_flow;
      TextView lblFfCurrentFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFfCurrentFlow == null) {
        break missingId;
      }

      id = R.id.lbl_ff_flow;
      TextView lblFfFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFfFlow == null) {
        break missingId;
      }

      id = R.id.lbl_ff_remain;
      TextView lblFfRemain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFfRemain == null) {
        break missingId;
      }

      id = R.id.lbl_ff_total;
      TextView lblFfTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblFfTotal == null) {
        break missingId;
      }

      id = R.id.txt_ff_countdown_value;
      TextView txtFfCountdownValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFfCountdownValue == null) {
        break missingId;
      }

      id = R.id.txt_ff_current_flow_value;
      TextView txtFfCurrentFlowValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFfCurrentFlowValue == null) {
        break missingId;
      }

      id = R.id.txt_ff_remain_value;
      TextView txtFfRemainValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFfRemainValue == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so the layout's top element must be one; any other root
      // class throws ClassCastException here.
      return new DialogFlowFineTuneBinding((ScrollView) rootView, btnFfApply, btnFfStop,
          chartFlowFineTune, edtFfFlow, edtFfTotalMinutes, lblFfCountdown, lblFfCurrentFlow,
          lblFfFlow, lblFfRemain, lblFfTotal, txtFfCountdownValue, txtFfCurrentFlowValue,
          txtFfRemainValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
