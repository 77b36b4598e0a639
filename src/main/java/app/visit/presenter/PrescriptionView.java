/*
 * The presenter reports loading state, errors and results to the screen through these callbacks.
 * One showData and showMessage pair serves every request, with ActionType saying which request the
 * data belongs to. The data arguments are untyped, so the screen casts them according to that
 * action.
 */
package app.visit.presenter;

import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.PreVisitModel;

import java.util.List;

import api.ActionType;

/**
 * A visit details screen as PrescriptionPresenter sees it.
 */
public interface PrescriptionView {
    void showProgress();

    void hideProgress();

    /**
     * A message that needs no answer (no connection, nothing chosen).
     */
    void showError(String message);

    /**
     * The failure of the request named by action; data is the message (a String).
     */
    void showMessage(ActionType action, Object data);

    /**
     * The result of the request named by action.
     */
    void showData(ActionType action, Object data);

    /**
     * page is the page loaded, -2 for an empty first page, -1 for an empty later page.
     */
    void showHistory(List<HistoryModel.HistoryItem> items, int page);

    /**
     * Same page codes as showHistory.
     */
    void showPreVisits(List<PreVisitModel> visits, int page);

    /**
     * The upload of the file at index reqCode failed.
     */
    void showUploadError(int reqCode);

    /**
     * Reports progress for one file; data passes through untyped, as in showData.
     */
    void updateProgress(int progress, long paused, long downloaded, long progressBarId, int fileIndex, Object data);

    void openCamera();

    void openGallery();
}
