/*
 * Gives typed access to the views of the activity_tutorial_intro_page layout, whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * the six required children in order and builds the object, or throws a NullPointerException
 * naming the first id it did not find.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.n270x.R;

/**
 * Only bind creates instances, so every field is non-null once a binding has been returned.
 */
public final class ActivityTutorialIntroPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final TextView msgInfo;

  @NonNull
  public final LinearLayout tutorialLayout;

  /**
   * The three Buttons are passed next to each other, so their order here must match the order bind
   * uses, or the next and preview handles would be swapped without any compile error.
   */
  private ActivityTutorialIntroPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNext, @NonNull Button btnPreview, @NonNull Button doneButton,
      @NonNull ImageView imageTutorial, @NonNull TextView msgInfo,
      @NonNull LinearLayout tutorialLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPreview = btnPreview;
    this.doneButton = doneButton;
    this.imageTutorial = imageTutorial;
    this.msgInfo = msgInfo;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialIntroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not the parent. When
    // attaching is requested it is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial_intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If btn_next and btn_preview are found but done_button is not, the block is left with id set to
   * R.id.done_button, and the message names that resource.
   */
  @NonNull
  public static ActivityTutorialIntroPageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_tutorial;
      ImageView imageTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorial == null) {
        break missingId;
      }

      id = R.id.msgInfo;
      TextView msgInfo = ViewBindings.findChildViewById(rootView, id);
      if (msgInfo == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even after
      // every child lookup has succeeded.
      return new ActivityTutorialIntroPageBinding((RelativeLayout) rootView, btnNext, btnPreview,
          doneButton, imageTutorial, msgInfo, tutorialLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
