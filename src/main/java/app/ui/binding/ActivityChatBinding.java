/*
 * Holds the chat screen's views, handed in by a concrete subclass that also binds the room header
 * texts. Callers inflate through inflate(), set the room with setModel, and reach widgets through
 * the public fields. The two included layouts have their own bindings, which the subclass
 * registers as contained so that they rebind with this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;

/**
 * Base binding of the chat screen, R.layout.activity_chat: the toolbar, the room header bound to the room
 * info model, the status switch, the message list, the typing bar and the loading bar (both included data
 * binding layouts), and parentView, where the end-of-chat screen goes.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A binding of its own, made from the toolbar view rather than through an include tag.
     */
    @NonNull
    public final CallHeaderBinding toolbar;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final AppCompatImageButton closeHeader;

    @NonNull
    public final SwitchCompat statusSwitch;

    @NonNull
    public final AppCompatTextView closedLayout;

    @NonNull
    public final RecyclerView messagesRecyclerView;

    @NonNull
    public final FloatingActionButton fabButton;

    @NonNull
    public final FrameLayout parentView;

    /**
     * A child binding; setting a variable here does not pass it on to this binding's variables.
     */
    @NonNull
    public final ChatInputBinding inputLayout;

    @NonNull
    public final ProgressBinding loadingLayout;

    /**
     * Written only by the subclass's setModel. getModel reads it back without scheduling a rebind.
     */
    @Bindable
    protected RoomInfoModel.ResultModel mModel;

    /**
     * Only stores the references; the subclass finds the views in the inflated tree and passes
     * them in this argument order.
     */
    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, CallHeaderBinding toolbar, LinearLayout headerLayout,
            AppCompatImageButton closeHeader, SwitchCompat statusSwitch, AppCompatTextView closedLayout,
            RecyclerView messagesRecyclerView, FloatingActionButton fabButton, FrameLayout parentView,
            ChatInputBinding inputLayout, ProgressBinding loadingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.closeHeader = closeHeader;
        this.statusSwitch = statusSwitch;
        this.closedLayout = closedLayout;
        this.messagesRecyclerView = messagesRecyclerView;
        this.fabButton = fabButton;
        this.parentView = parentView;
        this.inputLayout = inputLayout;
        this.loadingLayout = loadingLayout;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind; the texts change on
     * the next bind pass, not at once.
     */
    public abstract void setModel(@Nullable RoomInfoModel.ResultModel model);

    @Nullable
    public RoomInfoModel.ResultModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes have no parent
        // to apply to, and the caller attaches the view, for example with setContentView. The
        // object returned is whatever the registered mapper builds for activity_chat.
        return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
