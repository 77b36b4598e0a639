/*
 * Binds a received image row. mapBindings fills seven slots from the row's views, the constructor
 * passes five of them to OtherImageBinding and keeps the root and time text itself, and
 * executeBindings copies message.timeFormatted into that text. setMessage and invalidateAll only
 * set dirty bits and request a rebind; the bits are read and cleared under the same lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.chatkit.utils.RoundedImageView;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

/**
 * Binding of row_image_receive, in the shape the data binding compiler generates (the mapper names it): fills the
 * time text of a received image row from the bound message. The picture is set by the adapter.
 */
public class RowImageReceiveBinding extends OtherImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The row has no include tags, so mapBindings gets no include table.
        sIncludes = null;
        // Slots 0 and 1 (the root and the time text) are found by their tags.
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 6, so seven slots in all, numbered 0 to 6.
        sViewsWithIds.put(R.id.bubble, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.progressLayout, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.progressView, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public RowImageReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowImageReceiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 4 are passed in this order because the base constructor takes progress
        // before progressLayout. No observable fields are watched, so the local field count is 0.
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[2]
            , (RoundedImageView) bindings[3]
            , (ProgressBar) bindings[5]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[6]
            );
        // The root's tag is cleared once it is held, so it cannot be mapped again.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets DataBindingUtil look up this binding from the row's root view.
        setRootTag(root);
        // Schedules a first bind, which empties the time text until a message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with the invalidateAll bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the BR id of message.
        if (2 == variableId) {
            // Any object other than a MessageModel.Message passed under this id throws
            // ClassCastException.
            setMessage((MessageModel.Message) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setMessage(@Nullable MessageModel.Message message) {
        this.mMessage = message;
        synchronized (this) {
            // Sets bit 0x1, which the 0x3 mask in executeBindings catches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setMessage during this pass sets a new
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageTimeFormatted = null;
        MessageModel.Message message = mMessage;
        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is 2, so the text is
        // set, to null if no message was given yet.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null message clears the time text, so a reused binding never keeps an earlier
            // message's time.
            if (message != null) {
                messageTimeFormatted = message.timeFormatted;
            }
            TextViewBindingAdapter.setText(this.mboundView1, messageTimeFormatted);
        }
    }

    // flag 0 (0x1L): message; flag 1 (0x2L): invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}
