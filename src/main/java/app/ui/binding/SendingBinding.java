/*
 * Declares the sending-row binding with a single LinearLayoutCompat field, messageRoot, and static
 * inflate methods for row_sending. The three-argument inflate passes DataBindingUtil's default
 * component to the four-argument one, which inflates the layout through inflateInternal and
 * returns its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

public abstract class SendingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat messageRoot;

  /**
   * The subclass passes the mapped LinearLayoutCompat here, and the field is set only once.
   */
  protected SendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat messageRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageRoot = messageRoot;
  }

  @NonNull
  public static SendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SendingBinding>inflateInternal(inflater, R.layout.row_sending, root, attachToRoot, component);
  }
}
