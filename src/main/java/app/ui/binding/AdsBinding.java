/*
 * Holds the two views of the ads layout, a RecyclerView list and an OverflowPagerIndicator, as
 * final public fields that a subclass sets once through the protected constructor after mapping
 * the inflated views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.components.overflowindicator.OverflowPagerIndicator;

public abstract class AdsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView adsList;

  @NonNull
  public final OverflowPagerIndicator overflowIndicator;

  protected AdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView adsList, OverflowPagerIndicator overflowIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsList = adsList;
    this.overflowIndicator = overflowIndicator;
  }
}
