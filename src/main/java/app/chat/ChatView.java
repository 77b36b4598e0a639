/*
 * Callbacks through which ChatPresenter shows room info, messages, progress and success or failure
 * to the chat screen, usually tagged with the ActionType that produced them.
 */
package app.chat;

import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;

import java.util.List;

import api.ActionType;

public interface ChatView {

    void showRoomInfo(RoomInfoModel.ResultModel result);

    void addMessage(MessageModel.Message message);

    /**
     * clear is true when the given list should replace the current messages.
     */
    void showMessages(List<MessageModel.Message> value, boolean clear);

    void hideProgress();

    void showMessage(String src);

    void showFailure(ActionType actionType, Object response);

    void showSuccess(ActionType actionType, Object data);

    void showProgress();

    void removeMessage(long id);

    void onProgress(int progress, long bytesWritten, long totalBytes, int requestCode, int requestId, boolean is80, Object tag);
    
}
