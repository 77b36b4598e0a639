/*
 * Exposes the chat input bar's views as final public fields: the text field, the attach, delete,
 * mic and send buttons, a counter text, a voice recorder view, a spacer and the root
 * ConstraintLayout. A subclass maps the inflated layout and passes every view through the
 * protected constructor, so the fields are set once and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.components.voiceRecorderView.VoiceRippleView;

public abstract class ChatInputBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton attachButton;

  @NonNull
  public final AppCompatTextView counterView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageButton micButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final View spacer;

  @NonNull
  public final EditText textEdit;

  @NonNull
  public final VoiceRippleView voiceRecorder;

  /**
   * The view parameters are positional, so the subclass must pass its cast array slots in exactly
   * this order.
   */
  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton attachButton, AppCompatTextView counterView,
      AppCompatImageButton deleteButton, AppCompatImageButton micButton,
      ConstraintLayout rootLayout, AppCompatImageButton sendButton, View spacer, EditText textEdit,
      VoiceRippleView voiceRecorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.counterView = counterView;
    this.deleteButton = deleteButton;
    this.micButton = micButton;
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.spacer = spacer;
    this.textEdit = textEdit;
    this.voiceRecorder = voiceRecorder;
  }
}
