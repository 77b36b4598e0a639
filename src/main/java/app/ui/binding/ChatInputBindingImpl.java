/*
 * Builds the chat input binding by mapping nine views of an inflated root into an array and
 * passing each slot, cast to its widget type, to the parent constructor. No variables or
 * observable fields are bound, so mDirtyFlags only records whether a rebind was requested.
 * invalidateAll sets it to 1, executeBindings resets it to 0, and hasPendingBindings reports
 * whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normelin.azpezeshk.doctor.R;

public class ChatInputBindingImpl extends ChatInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // The slot numbers decide which array entry each parent field receives. For example,
        // counterView's id maps to 8, and bindings[8] is passed as the counter view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textEdit, 1);
        // The spacer id comes from the ucrop library's R class rather than the app's.
        sViewsWithIds.put(com.yalantis.ucrop.R.id.spacer, 2);
        sViewsWithIds.put(R.id.attachButton, 3);
        sViewsWithIds.put(R.id.deleteButton, 4);
        sViewsWithIds.put(R.id.micButton, 5);
        sViewsWithIds.put(R.id.sendButton, 6);
        sViewsWithIds.put(R.id.voiceRecorder, 7);
        sViewsWithIds.put(R.id.counterView, 8);
    }

    private long mDirtyFlags = -1L;

    public ChatInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the root slot 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChatInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
                , (android.view.View) bindings[2]
                , (android.widget.EditText) bindings[1]
                , (com.normelin.azpezeshk.doctor.components.voiceRecorderView.VoiceRippleView) bindings[7]
        );

        // rootLayout is bindings[0], the root itself, stored by the parent. Its tag is cleared
        // before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
