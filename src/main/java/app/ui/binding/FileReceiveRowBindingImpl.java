/*
 * Fills the row_file_receive views from a MessageModel.Message. Only timeFormatted is written,
 * into the text view at slot 1; the bubble, image and three progress views are located once and
 * handed to the base class untouched. setMessage stores the message, sets dirty bit 0x1 and asks
 * for a rebind, and executeBindings takes and clears the bits under the object lock before writing
 * the text. The constructor ends with invalidateAll, so the first rebind runs even without a
 * message.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;

public class FileReceiveRowBindingImpl extends FileReceiveRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 2 to 6; slots 0 and 1 are the root and the time text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bubble, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.progressLayout, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.progressView, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public FileReceiveRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Length 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FileReceiveRowBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order. progress comes from
        // slot 5 before progressLayout from slot 4, so swapping them would make the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (ProgressBar) bindings[5]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMessage(@Nullable MessageModel.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the message, as in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageTimeFormatted = null;
        MessageModel.Message message = mMessage;

        // Both bits pass the 0x3 mask. With a null message the text stays null and is still handed
        // to the text view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.timeFormatted
                    messageTimeFormatted = message.timeFormatted;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, messageTimeFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the BR id of message.
        if (2 == variableId) {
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
