/*
 * Callbacks from the profile presenter to the More tab's sub-screens. They fall into progress,
 * messaging, ActionType-keyed outcomes and typed list deliveries.
 */
package views;

import android.net.Uri;

import com.normelin.azpezeshk.doctor.models.internal.ContactModel;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.MsgModel;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;

import java.util.List;

import api.ActionType;

/**
 * What the More tab's sub-screens (BaseTabFragment) show for the ProfilePresenter: the loading
 * state, messages, a failed request (showConfirmation, with the message) and each request's result
 * (onConfirmationResult, keyed by the ActionType the request was made with), plus the lists some
 * screens receive typed.
 */
public interface ProfileView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showConfirmation(ActionType type, Object data);

    void showSnackbar(String message);

    void onConfirmationResult(ActionType type, Object data);

    void onCategoriesLoaded(List<CategoryModel.Category> categories);

    /** A page of turnovers with its page number; -1 when the request failed. */
    void onTurnOversLoaded(List<FinancialModel.TurnOver> turnOvers, int page);

    /** A page of messages with its page number; -1 when the request failed. */
    void onMessagesLoaded(List<MsgModel> messages, int page);

    void onScheduleLoaded(List<ScheduleModel.DayItem> days);

    void onImageUriReceived(Uri imageUri);

    void onContactsLoaded(List<ContactModel> contacts);
}
