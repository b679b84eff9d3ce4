/*
 * Models the reply that lists apps: the state and description inherited from BaseResponseModel
 * plus a data list of Result entries. Each Result describes one client with its type, open_in
 * value, package name, title, details, icon, access, intranet string, a list of AppUrls and one
 * AccessCaption pair. Every field except Result.userAccess is final, and userAccess alone has a
 * setter, so it is the only value that can change after construction. Every constructor ends in
 * the one that copies its arguments.
 */
package ir.nordetor.pishkhan.logic.webservice.response.main;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

import java.util.List;

public final class GetAppsListResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final List<Result> result;

    public GetAppsListResponseModel() {
        // Mask 1 nulls the only argument, so the list starts null rather than empty.
        this(null, 1, null);
    }

    public GetAppsListResponseModel(final List<Result> result) {
        // Mask 3 to the base masked constructor leaves statusCode and message null, so this
        // constructor never sets state or description, whatever list it is given.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask leaves the matching argument null.
    public GetAppsListResponseModel(List result, int mask, DefaultConstructorMarker marker) {
        // The list parameter is a raw List here, so it reaches the typed field without any check
        // on its element type.
        this((mask & 1) != 0 ? null : result);
    }

    public final List<Result> getResult() {
        return this.result;
    }

    public final class Result {

        @SerializedName("client_type")
        public final String clientType;

        /**
         * open_in stays a plain string rather than an OpenIn constant, so any comparison with
         * webview or browser is done on text.
         */
        @SerializedName("open_in")
        public final String openIn;

        @SerializedName("package_name")
        public final String packageName;

        @SerializedName("client_title")
        public final String clientTitle;

        @SerializedName("client_details")
        public final String clientDetails;

        @SerializedName("client_icon")
        public final String clientIcon;

        /**
         * userAccess is the only non-final field of Result; setUserAccess can replace it after the
         * object is built.
         */
        @SerializedName("user_access")
        public String userAccess;

        @SerializedName("intranet")
        public final String intranet;

        @SerializedName("app_urls")
        public final List<AppUrls> appUrls;

        @SerializedName("access_caption")
        public final AccessCaption accessCaption;

        public Result(String clientType, String openIn, String packageName, String clientTitle, String clientDetails, String clientIcon, String userAccess, String intranet, List<AppUrls> appUrls, AccessCaption accessCaption) {
            this.clientType = clientType;
            this.openIn = openIn;
            this.packageName = packageName;
            this.clientTitle = clientTitle;
            this.clientDetails = clientDetails;
            this.clientIcon = clientIcon;
            this.userAccess = userAccess;
            this.intranet = intranet;
            this.appUrls = appUrls;
            this.accessCaption = accessCaption;
        }

        // Each set bit in mask leaves the matching argument null.
        public Result(String clientType, String openIn, String packageName, String clientTitle, String clientDetails, String clientIcon, String userAccess, String intranet, List appUrls, AccessCaption accessCaption, int mask, DefaultConstructorMarker marker) {
            // Bits follow parameter order, from 1 for clientType to 0x200 for accessCaption; the
            // last test reads == 0 and picks accessCaption, which has the same effect as the other
            // tests. For example, mask 0x300 nulls appUrls and accessCaption.
            this((mask & 1) != 0 ? null : clientType, (mask & 2) != 0 ? null : openIn, (mask & 4) != 0 ? null : packageName, (mask & 8) != 0 ? null : clientTitle,
                    (mask & 0x10) != 0 ? null : clientDetails, (mask & 0x20) != 0 ? null : clientIcon, (mask & 0x40) != 0 ? null : userAccess,
                    (mask & 0x80) != 0 ? null : intranet, (mask & 0x100) != 0 ? null : appUrls, (mask & 0x200) == 0 ? accessCaption : null);
        }

        public final AccessCaption getAccessCaption() {
            return this.accessCaption;
        }

        public final List<AppUrls> getAppUrls() {
            return this.appUrls;
        }

        public final String getClientDetails() {
            return this.clientDetails;
        }

        public final String getClientIcon() {
            return this.clientIcon;
        }

        public final String getClientTitle() {
            return this.clientTitle;
        }

        public final String getClientType() {
            return this.clientType;
        }

        public final String getIntranet() {
            return this.intranet;
        }

        public final String getOpenIn() {
            return this.openIn;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final String getUserAccess() {
            return this.userAccess;
        }

        public final void setUserAccess(String userAccess) {
            this.userAccess = userAccess;
        }
    }

    /**
     * Each AppUrls pairs an icon string with a url string taken from one element of the app_urls
     * array.
     */
    public final class AppUrls {

        @SerializedName("icon")
        public final String icon;

        @SerializedName("url")
        public final String url;

        public AppUrls(String icon, String url) {
            this.icon = icon;
            this.url = url;
        }

        // Each set bit in mask leaves the matching argument null.
        public AppUrls(String icon, String url, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : icon, (mask & 2) != 0 ? null : url);
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    public final class AccessCaption {

        /**
         * The JSON key and value entries are stored in fields named icon and url, and the getters
         * keep those names, so getIcon returns the key and getUrl returns the value.
         */
        @SerializedName("key")
        public final String icon;

        @SerializedName("value")
        public final String url;

        public AccessCaption(String icon, String url) {
            this.icon = icon;
            this.url = url;
        }

        // Each set bit in mask leaves the matching argument null.
        public AccessCaption(String icon, String url, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : icon, (mask & 2) != 0 ? null : url);
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getUrl() {
            return this.url;
        }
    }
}
