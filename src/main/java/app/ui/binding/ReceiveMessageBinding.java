/*
 * Declares the received-message row binding: a FlexboxLayout container field and a message model
 * that subclasses render. The static inflate methods inflate row_receive_message and return its
 * binding. The three-argument form uses DataBindingUtil's default component and delegates to the
 * four-argument form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

public abstract class ReceiveMessageBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout messageContainer;

  /**
   * Holds the last model passed to setMessage, which the subclass reads when it binds the text
   * views.
   */
  protected MessageModel.Message mMessage;

  protected ReceiveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout messageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageContainer = messageContainer;
  }

  public abstract void setMessage(@Nullable MessageModel.Message message);

  @NonNull
  public static ReceiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReceiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent, attaching it only when attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<ReceiveMessageBinding>inflateInternal(inflater, R.layout.row_receive_message, root, attachToRoot, component);
  }
}
