/*
 * Receives clicks from dashboard and channel rows, each carrying the data holder that row was
 * bound to.
 */
package ir.nordetor.pishkhan.view.main.home;

import ir.nordetor.pishkhan.view.main.home.dataholder.ChannelDataHolder;
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder;

public interface DashboardCallback {

    void onDetailClick(DashboardDataHolder dataHolder);

    void onDetailChannelClick(ChannelDataHolder dataHolder);
}
