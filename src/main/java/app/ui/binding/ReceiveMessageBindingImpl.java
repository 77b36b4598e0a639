/*
 * Renders a received message into a row by copying the model's text and formatted time into two
 * text views. setMessage stores the model, marks bit 0x1 dirty and schedules a rebind, while
 * invalidateAll marks bit 0x2. executeBindings takes and clears the flags under the lock and
 * writes both texts when either bit is set. setVariable lets generic code supply the model by
 * property id 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReceiveMessageBindingImpl extends ReceiveMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The id bubble maps to slot 3, which the parent receives as messageContainer. The
        // constructor's field named bubble comes from slot 0, and the two text views come from
        // slots 1 and 2.
        sViewsWithIds.put(R.id.bubble, 3);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView textView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView timeView;
    @NonNull
    private final android.widget.RelativeLayout bubble;

    public ReceiveMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root, the two text views and the mapped container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReceiveMessageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.flexbox.FlexboxLayout) bindings[3]
        );

        this.bubble = (android.widget.RelativeLayout) bindings[0];
        this.bubble.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        this.timeView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMessage(@Nullable MessageModel.Message model) {
        this.mMessage = model;

        synchronized (this) {
            // OR keeps any pending 0x2 from invalidateAll, so an earlier full rebind request is
            // not lost.
            mDirtyFlags |= 0x1L;
        }
        // property id of the bound message
        notifyPropertyChanged(2);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final String value;
        final String value1;
        final long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a setMessage that arrives during
            // binding sets a fresh flag and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MessageModel.Message message = mMessage;
        // Both bits lead to the same update. For example, right after construction the flags are
        // 0x2, so 0x3 & 0x2 is 2, and the texts are set even before any message arrives.
        final long flagMask = 0x3L & dirtyFlags;
        if (flagMask != 0) {
            if (message != null) {
                value = message.text;
                value1 = message.timeFormatted;
            } else {
                // A null model clears both text views instead of leaving the previous values.
                value = null;
                value1 = null;
            }
            TextViewBindingAdapter.setText(this.textView, value);
            TextViewBindingAdapter.setText(this.timeView, value1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x2 alone is enough for executeBindings
            // to rewrite both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the BR id of message.
        if (2 == variableId) {
            // Throws ClassCastException if the value is not a MessageModel.Message.
            setMessage((MessageModel.Message) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
