/*
 * Finds the call header's views inside a root by id and returns them together in one immutable
 * object whose root is cast to MaterialCardView. The constructor is private, so bind is the only
 * way to build it. bind searches the ids in a fixed order and stops at the first missing one with
 * an exception that names it. Callers then use the public final fields: back, menu and end-call
 * buttons, title and description texts, avatar, progress bar and two guidelines.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class CallHeaderBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatButton endCallButton;

  /**
   * Found under the id imageView.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Found under the id v30.
   */
  @NonNull
  public final Guideline topGuideline;

  /**
   * Found under the id v60.
   */
  @NonNull
  public final Guideline bottomGuideline;

  private CallHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatTextView descView,
      @NonNull AppCompatButton endCallButton, @NonNull CircleImageView avatarImage,
      @NonNull AppCompatImageButton menuButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView titleView, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descView = descView;
    this.endCallButton = endCallButton;
    this.avatarImage = avatarImage;
    this.menuButton = menuButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
  }

  @NonNull
  public static CallHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block past the return, with id still holding the
    // failing id. For example, if descView is absent, id is R.id.descView and the later views are
    // never searched.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.endCallButton;
      AppCompatButton endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.v30;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.v60;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The cast still throws ClassCastException if the
      // root is not a MaterialCardView.
      return new CallHeaderBinding((MaterialCardView) rootView, backButton, descView, endCallButton,
          avatarImage, menuButton, progressBar, titleView, topGuideline, bottomGuideline);
    }
    // Only a break reaches here. getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
