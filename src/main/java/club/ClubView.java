/*
 * Callbacks through which the club presenter updates its screen; warnings take an ActionType plus
 * an untyped message, while FAQs and the score arrive already typed.
 */
package club;

import com.normelin.azpezeshk.doctor.models.service.FaqModel;

import java.util.List;

import api.ActionType;

/**
 * The club screen as ClubPresenter sees it (implemented by ClubActivity).
 */
public interface ClubView {

    void showWarning(ActionType actionType, Object message);

    void hideProgress();

    void goBack();

    void showMessage(String message);

    void showFaqs(List<FaqModel> faqs);

    void updateScore(int score);
}
