/*
 * Contract the main screen's pages use to switch tabs, set the profile image, open a membership
 * request or go back.
 */
package ir.nordetor.pishkhan.view.main;

import android.graphics.Bitmap;

import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder;

public interface MainCallback {

    void onChangePage(MainActivity.TabState state);

    void setProfileImage(Bitmap image);

    void goToMembershipRequest(DashboardDataHolder dashboard);

    void onBack();
}
