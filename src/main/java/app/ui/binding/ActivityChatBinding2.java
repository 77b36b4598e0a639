/*
 * Binds the chat screen: mapBindings finds every tagged, id-bearing or included view in one walk
 * and places it in a fixed slot array, the constructor hands those slots to the base class, and
 * each bind pass copies the model's description and time into the two header texts. setModel and
 * invalidateAll only set dirty bits and request a rebind; executeBindings reads and clears the
 * bits under the same lock, then runs the two included bindings. The slot numbers in the static
 * tables and the indices the constructor reads must match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;

/**
 * Binding of activity_chat, in the shape the data binding compiler generates (the mapper names it). The
 * room header shows model.description and model.timeFormatted; the two included layouts are bound through
 * the mapper, the toolbar (a plain layout) through CallHeaderBinding.
 */
public class ActivityChatBinding2 extends ActivityChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 and 2 the tagged header texts, 11 and 12 the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The includes hang under slot 0, the root; their tags map to slots 11 and 12, with their
        // layouts naming the binding type for each.
        sIncludes.setIncludes(0,
                new String[]{"include_chat_typing", "include_chat_progressing"},
                new int[]{11, 12},
                new int[]{R.layout.include_chat_typing, R.layout.include_chat_progressing});
        // Views found by id fill slots 3 to 10, so 13 slots in all, numbered 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.closeHeader, 5);
        sViewsWithIds.put(R.id.statusSwitch, 6);
        sViewsWithIds.put(R.id.closedLayout, 7);
        sViewsWithIds.put(R.id.messagesRecyclerView, 8);
        sViewsWithIds.put(R.id.fabButton, 9);
        sViewsWithIds.put(R.id.parentView, 10);
    }
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public ActivityChatBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityChatBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so the local field count is 0 and onFieldChange never
        // fires.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , CallHeaderBinding.bind((View) bindings[3])
            , (LinearLayout) bindings[4]
            , (AppCompatImageButton) bindings[5]
            , (SwitchCompat) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (RecyclerView) bindings[8]
            , (FloatingActionButton) bindings[9]
            , (FrameLayout) bindings[10]
            , (ChatInputBinding) bindings[11]
            , (ProgressBinding) bindings[12]
            );
        // Tags marked views for mapBindings; once the views are held they are cleared. setRootTag
        // then lets DataBindingUtil find this binding from the root.
        this.rootLayout.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.inputLayout);
        setContainedBinding(this.loadingLayout);
        setRootTag(root);
        // Schedules the first bind so the header texts are filled even if setModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with the invalidateAll bit; either value passes
            // the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        inputLayout.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if this binding or either included binding still has to bind.
        return inputLayout.hasPendingBindings() || loadingLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the BR id of model.
        if (3 == variableId) {
            // The cast throws ClassCastException if something other than a ResultModel is passed
            // under this id.
            setModel((RoomInfoModel.ResultModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable RoomInfoModel.ResultModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setModel that races with this
            // pass sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelDescription = null;
        String modelTimeFormatted = null;
        RoomInfoModel.ResultModel model = mModel;
        // Example: after only setModel, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so both texts
        // update. If neither bit is set, the texts are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves both strings null, which clears the two header texts.
            if (model != null) {
                modelDescription = model.description;
                modelTimeFormatted = model.timeFormatted;
            }
            TextViewBindingAdapter.setText(this.mboundView1, modelDescription);
            TextViewBindingAdapter.setText(this.mboundView2, modelTimeFormatted);
        }
        // The included bindings run on every pass, after the header, whatever this binding's own
        // flags were.
        executeBindingsOn(inputLayout);
        executeBindingsOn(loadingLayout);
    }

    // flag 0 (0x1L): model; flag 1 (0x2L): invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}
