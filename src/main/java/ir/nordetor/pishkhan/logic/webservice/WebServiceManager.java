package ir.nordetor.pishkhan.logic.webservice;

import ir.nordetor.pishkhan.logic.webservice.argument.main.PanelSetUserPassArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.CheckLoginArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.LogoutAppArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RefreshFirebaseTokenArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RegisterUserArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestAppRoleArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestRegisterUserArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestSystemRoleArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.SendCommentArgs;
import ir.nordetor.pishkhan.logic.webservice.base.BaseWebServiceManager;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.PanelSetUserPassResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.publicapi.CheckUpdateResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.publicapi.ContactSupportResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.CheckLoginResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.LogoutAppResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RefreshFirebaseTokenResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RegisterUserResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestAppRoleResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestRegisterUserResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestSystemRoleResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.SendCommentResponseModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds each backend call from the jobs' plain values; the caller executes it.
 */
public final class WebServiceManager extends BaseWebServiceManager {
    public static final WebServiceManager INSTANCE = new WebServiceManager();

    /**
     * The base URL the current service was built with, compared with BASE_URL on every call.
     */
    private String baseUrl;
    private IWebService service;

    /**
     * Rebuilt whenever BASE_URL has changed since the last call.
     */
    private synchronized IWebService getService() {
        // The lock on this method keeps baseUrl and service in step across threads. BASE_URL must
        // be non-null, or equals throws.
        if (service == null || !BASE_URL.equals(baseUrl)) {
            baseUrl = BASE_URL;
            // Each rebuild makes a new HTTP client. Retrofit rejects a base URL that does not end
            // in "/".
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IWebService.class);
        }
        // Unless BASE_URL changed, the same service object is returned on every call.
        return service;
    }

    /**
     * A Retrofit Call runs only once, so a retry needs clone() or a new call from this method.
     */
    public final Call<CheckUpdateResponseModel> checkUpdate(String packageName, String currentVersion) {
        return getService().checkUpdate(packageName, currentVersion);
    }

    /**
     * Takes the same two values as checkUpdate and sends no token.
     */
    public final Call<ContactSupportResponseModel> contactSupport(String packageName, String currentVersion) {
        return getService().contactSupport(packageName, currentVersion);
    }

    public final Call<GetAppsListResponseModel> getAppsList(String token) {
        return getService().getAppsList(token);
    }

    public final Call<GetChannelListResponseModel> getChannelList(String token) {
        return getService().getChannelList(token);
    }

    public final Call<GetPanelListResponseModel> getPanelList(String token, String appPackageName) {
        return getService().getPanelList(token, appPackageName);
    }

    public final Call<PanelSetUserPassResponseModel> panelSetUserPass(String token, String packageName, String panelId, String panelUsername, String panelPassword) {
        // Order matters: packageName, panelId, panelUsername and panelPassword go into the args
        // object in that order.
        return getService().panelSetUserPass(token, new PanelSetUserPassArgs(packageName, panelId, panelUsername, panelPassword));
    }

    public final Call<RequestRegisterUserResponseModel> requestRegisterUser(String userMobile, String packageName, String currentVersion) {
        // userMobile is passed to the service as its own argument. Only packageName and
        // currentVersion go into the args object.
        return getService().requestRegisterUser(userMobile, new RequestRegisterUserArgs(packageName, currentVersion));
    }

    public final Call<RegisterUserResponseModel> registerUser(String userMobile, String confirmCode, String clientId, String scope, String clientName) {
        // confirmCode, clientId, scope and clientName go into the args object in that order.
        return getService().registerUser(userMobile, new RegisterUserArgs(confirmCode, clientId, scope, clientName));
    }

    public final Call<LogoutAppResponseModel> logoutApp(String token, String userCode, String imei, String packageName, String currentVersion) {
        // token and userCode are passed separately, while imei, packageName and currentVersion
        // form the args object.
        return getService().logoutApp(token, userCode, new LogoutAppArgs(imei, packageName, currentVersion));
    }

    public final Call<SendCommentResponseModel> sendComment(String token, String types, String message, String packageName, String currentVersion) {
        return getService().sendComment(token, new SendCommentArgs(types, message, packageName, currentVersion));
    }

    public final Call<CheckLoginResponseModel> checkLogin(String token, String userCode, String imei, String packageName, String currentVersion) {
        return getService().checkLogin(token, userCode, new CheckLoginArgs(imei, packageName, currentVersion));
    }

    public final Call<RequestAppRoleResponseModel> requestAppRole(String phoneNumber, String packageName, String reasonDescription) {
        return getService().requestAppRole(phoneNumber, new RequestAppRoleArgs(packageName, reasonDescription));
    }

    public final Call<RefreshFirebaseTokenResponseModel> refreshFirebaseToken(String token, String userCode, String firebaseToken) {
        // Only the firebase token is wrapped in the args object. token and userCode are separate
        // arguments.
        return getService().refreshFirebaseToken(token, userCode, new RefreshFirebaseTokenArgs(firebaseToken));
    }

    public final Call<RequestSystemRoleResponseModel> requestSystemRole(String token, String userCode, String packageName, String reasonDescription) {
        return getService().requestSystemRole(token, userCode, new RequestSystemRoleArgs(packageName, reasonDescription));
    }
}
