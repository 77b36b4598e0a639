/*
 * Callbacks from the visit-details presenter: loading state, messages, and ActionType-tagged error
 * and success results. A single call renders the visit with its patient, extra visit data and
 * unread count.
 */
package views;

import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import api.ActionType;

/**
 * The visit details screen as HistoryDetailsPresenter sees it.
 */
public interface VisitView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    /**
     * data is the error message (a String).
     */
    void showError(ActionType actionType, Object data);

    /**
     * The result of the request named by actionType.
     */
    void onSuccess(ActionType actionType, Object data);

    void showVisitDetails(HistoryModel.HistoryItem item, PatientsModel.Patient patient, VisitModel.Other other, int unreadCount);
}
