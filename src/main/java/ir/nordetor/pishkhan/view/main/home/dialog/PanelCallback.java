package ir.nordetor.pishkhan.view.main.home.dialog;

import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel;

/**
 * Receives the tapped panel and whether it is currently valid.
 */
public interface PanelCallback {

    /**
     * isValid is true for a "valid" panel and false for an "invalid" one.
     */
    void onPanelClick(GetPanelListResponseModel.Result panel, final boolean isValid);
}
