/*
 * Holds direct references to the views of a card whose root is a LinearLayoutCompat; they are
 * found once by id and never reassigned. bind is the only way to build it. It looks up each
 * required child in turn, recording the id before each lookup, and creates the object only when
 * all fifteen are present. On the first gap it stops, turns the recorded id into its resource name
 * and throws a NullPointerException naming it. No method here writes to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CircleImageView;

public final class TrackerCardBinding {
    /**
     * The view passed to bind; the same object is also exposed as root.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView chargeView;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final TextView dateTitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView descTitle;

    @NonNull
    public final TextView desc;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView patientTitle;

    @NonNull
    public final TextView patient;

    @NonNull
    public final TextView proDesc;

    @NonNull
    public final CircleImageView proImage;

    @NonNull
    public final TextView proTitle;

    /**
     * The bound root itself cast to LinearLayoutCompat, not a child found by id.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView trackerTitle;

    @NonNull
    public final TextView tracker;

    @NonNull
    public final TextView typeCharge;

    /**
     * Private, so every instance goes through bind, where each view has been checked non-null.
     */
    private TrackerCardBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView chargeView,
            @NonNull AppCompatImageButton closeButton, @NonNull TextView dateTitle,
            @NonNull TextView date, @NonNull TextView descTitle, @NonNull TextView desc,
            @NonNull RelativeLayout layout, @NonNull TextView patientTitle,
            @NonNull TextView patient, @NonNull TextView proDesc, @NonNull CircleImageView proImage,
            @NonNull TextView proTitle, @NonNull LinearLayoutCompat root,
            @NonNull TextView trackerTitle, @NonNull TextView tracker,
            @NonNull TextView typeCharge) {
        this.rootView = rootView;
        this.chargeView = chargeView;
        this.closeButton = closeButton;
        this.dateTitle = dateTitle;
        this.date = date;
        this.descTitle = descTitle;
        this.desc = desc;
        this.layout = layout;
        this.patientTitle = patientTitle;
        this.patient = patient;
        this.proDesc = proDesc;
        this.proImage = proImage;
        this.proTitle = proTitle;
        this.root = root;
        this.trackerTitle = trackerTitle;
        this.tracker = tracker;
        this.typeCharge = typeCharge;
    }

    @NonNull
    public static TrackerCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the error code below; success returns from inside it.
        missingId: {
            id = R.id.chargeView;
            // findChildViewById searches rootView's children, not rootView itself; a null result
            // means no child has this id.
            TextView chargeView = ViewBindings.findChildViewById(rootView, id);
            if (chargeView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Apart from chargeView, fields whose ids end in View drop that suffix: dateTitle
            // comes from dateTitleView, typeCharge from typeChargeView, and so on. Renaming either
            // side must keep them paired.
            id = R.id.dateTitleView;
            TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
            if (dateTitle == null) {
                break missingId;
            }

            id = R.id.dateView;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.descTitleView;
            TextView descTitle = ViewBindings.findChildViewById(rootView, id);
            if (descTitle == null) {
                break missingId;
            }

            id = R.id.descView;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.layout;
            RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.patientTitleView;
            TextView patientTitle = ViewBindings.findChildViewById(rootView, id);
            if (patientTitle == null) {
                break missingId;
            }

            id = R.id.patientView;
            TextView patient = ViewBindings.findChildViewById(rootView, id);
            if (patient == null) {
                break missingId;
            }

            id = R.id.proDescView;
            TextView proDesc = ViewBindings.findChildViewById(rootView, id);
            if (proDesc == null) {
                break missingId;
            }

            id = R.id.proImage;
            CircleImageView proImage = ViewBindings.findChildViewById(rootView, id);
            if (proImage == null) {
                break missingId;
            }

            id = R.id.proTitleView;
            TextView proTitle = ViewBindings.findChildViewById(rootView, id);
            if (proTitle == null) {
                break missingId;
            }

            // No lookup here; the root itself is used. The cast throws ClassCastException if
            // rootView is another type, and it is reached only after the first twelve lookups
            // succeed.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            id = R.id.trackerTitleView;
            TextView trackerTitle = ViewBindings.findChildViewById(rootView, id);
            if (trackerTitle == null) {
                break missingId;
            }

            id = R.id.trackerView;
            TextView tracker = ViewBindings.findChildViewById(rootView, id);
            if (tracker == null) {
                break missingId;
            }

            id = R.id.typeChargeView;
            TextView typeCharge = ViewBindings.findChildViewById(rootView, id);
            if (typeCharge == null) {
                break missingId;
            }

            // The same rootView fills both the private rootView field and the public root field.
            return new TrackerCardBinding((LinearLayoutCompat) rootView, chargeView, closeButton,
                    dateTitle, date, descTitle, desc, layout, patientTitle, patient, proDesc,
                    proImage, proTitle, root, trackerTitle, tracker, typeCharge);
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, if only closeButton is absent, it gets the resource name of R.id.closeButton.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, with the resource name appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
