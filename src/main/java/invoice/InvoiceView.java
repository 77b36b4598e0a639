/*
 * A one-method contract that hands an invoice result to the screen, tagged with an ActionType.
 */
package invoice;

import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;

import api.ActionType;

/**
 * What IncomingCallPresenter asks of IncomingCallActivity: the visit's invoice (caller name and
 * avatar).
 */
public interface InvoiceView {

    void showInvoice(ActionType actionType, InVoiceModel.ResultModel resultModel);
}
