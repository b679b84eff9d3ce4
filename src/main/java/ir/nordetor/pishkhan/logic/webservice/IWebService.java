/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method returns a Call that the
 * caller executes or enqueues, and @Body objects and responses are converted by the Retrofit
 * instance's converter into the declared model types. Paths are relative and resolve against that
 * instance's base URL. Calls made for a signed-in user take the Authorization header value as a
 * parameter, while the token-refresh, support, update, registration and role-by-mobile calls send
 * no Authorization header.
 */
package ir.nordetor.pishkhan.logic.webservice;

import ir.nordetor.pishkhan.logic.webservice.argument.main.PanelSetUserPassArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.token.RequestTokenArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.CheckLoginArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.LogoutAppArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RefreshFirebaseTokenArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RegisterUserArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestAppRoleArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestRegisterUserArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.RequestSystemRoleArgs;
import ir.nordetor.pishkhan.logic.webservice.argument.user.SendCommentArgs;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetChannelListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.GetPanelListResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.main.PanelSetUserPassResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.publicapi.CheckUpdateResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.publicapi.ContactSupportResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.token.RequestTokenResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.CheckLoginResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.LogoutAppResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RefreshFirebaseTokenResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RegisterUserResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestAppRoleResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestRegisterUserResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.RequestSystemRoleResponseModel;
import ir.nordetor.pishkhan.logic.webservice.response.user.SendCommentResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * interface: IWebService
 * it contains the backend api calls
 */
public interface IWebService {
    /**
     * The only endpoint that also sends the X-Client-Version header; it takes no Authorization
     * header and posts the args as the request body.
     */
    @POST("driver/refreshtoken/")
    @Headers({"Content-Type: application/json", "X-Client-Version: Android_3"})
    Call<RequestTokenResponseModel> requestToken(@Body RequestTokenArgs args);

    /**
     * Both values are appended as package_name and current_version; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("v1/Apps/Support")
    @Headers("Content-Type: application/json")
    Call<ContactSupportResponseModel> contactSupport(@Query(value = "package_name") String packageName
            , @Query(value = "current_version") String currentVersion);

    /**
     * Same query shape as contactSupport, sent to the update-check path.
     */
    @GET("v1/Apps/CheckUpdate")
    @Headers("Content-Type: application/json")
    Call<CheckUpdateResponseModel> checkUpdate(@Query(value = "package_name") String packageName
            , @Query(value = "current_version") String currentVersion);

    // get apps list of pishkhan_app
    @GET("v1/Apps/PishkhanAppList")
    @Headers("Content-Type: application/json")
    Call<GetAppsListResponseModel> getAppsList(@Header(value = "Authorization") String token);

    /** member api calls */
    @GET("v1/DataValues/ChannelList")
    @Headers("Content-Type: application/json")
    Call<GetChannelListResponseModel> getChannelList(@Header(value = "Authorization") String token);


    /**
     * userCode is URL-encoded into the path; Retrofit throws IllegalArgumentException when the
     * method is invoked with a null path value.
     */
    @POST("v1/Users/{userCode}/FirebaseClientKey")
    @Headers("Content-Type: application/json")
    Call<RefreshFirebaseTokenResponseModel> refreshFirebaseToken(
                @Header(value = "Authorization") String token,
                @Path(value = "userCode") String userCode,
                @Body RefreshFirebaseTokenArgs args);

    /**
     * Authorized panel lookup, narrowed by the package_name query value.
     */
    @GET("v1/Apps/PanelList")
    @Headers("Content-Type: application/json")
    Call<GetPanelListResponseModel> getPanelList(@Header(value = "Authorization") String token,
                                                @Query(value = "package_name") String packageName);

    /**
     * Posts panel credentials in the body; the Authorization value is sent exactly as given, so
     * any scheme prefix must already be part of it.
     */
    @POST("v1/Apps/PanelSetUserPass")
    @Headers("Content-Type: application/json")
    Call<PanelSetUserPassResponseModel> panelSetUserPass(@Header(value = "Authorization") String token,
                                                        @Body PanelSetUserPassArgs args);

    /**
     * Addresses the user by userCode and sends a token, unlike requestAppRole, which addresses the
     * user by mobile number and sends none.
     */
    @POST("v1/Users/{userCode}/RequestSystemRole")
    @Headers("Content-Type: application/json")
    Call<RequestSystemRoleResponseModel> requestSystemRole(@Header(value = "Authorization") String token,
                                             @Path(value = "userCode") String userCode,
                                             @Body RequestSystemRoleArgs args);

    /**
     * sendComment posts to the RequestRegisterPps path and parses the reply as
     * SendCommentResponseModel.
     */
    @POST("v1/Apps/RequestRegisterPps")
    @Headers("Content-Type: application/json")
    Call<SendCommentResponseModel> sendComment(@Header(value = "Authorization") String token,
                                              @Body SendCommentArgs args);

    /**
     * Unauthenticated: the mobile number fills the path segment and the args form the body.
     */
    @POST("v1/Users/{mobile}/RegisterUser")
    @Headers("Content-Type: application/json")
    Call<RegisterUserResponseModel> registerUser(@Path(value = "mobile") String mobile, @Body RegisterUserArgs args);


    /**
     * Also unauthenticated and keyed by mobile in the path, with the RequestRegisterUser path
     * where registerUser uses RegisterUser.
     */
    @POST("v1/Users/{mobile}/RequestRegisterUser")
    @Headers("Content-Type: application/json")
    Call<RequestRegisterUserResponseModel> requestRegisterUser(@Path(value = "mobile") String mobile,
                                                              @Body RequestRegisterUserArgs args);

    /**
     * The order of Retrofit annotations has no effect here; the id parameter fills the userCode
     * path segment.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/Apps/{userCode}/CheckLogin")
    Call<CheckLoginResponseModel> checkLogin(@Header("Authorization") String token, @Path("userCode") String id,
                                            @Body CheckLoginArgs checkLogin);

    /**
     * The userName segment sits under Users/Mobile, and the reply model differs from
     * requestSystemRole's even though both paths end in RequestSystemRole.
     */
    @POST("v1/Users/Mobile/{userName}/RequestSystemRole")
    @Headers("Content-Type: application/json")
    Call<RequestAppRoleResponseModel> requestAppRole(@Path(value = "userName") String userName,
                                                          @Body RequestAppRoleArgs args);

    /**
     * Authorized logout for the user in the userCode path segment, with the args sent as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/Apps/{userCode}/LogoutApp")
    Call<LogoutAppResponseModel> logoutApp(@Header("Authorization") String token, @Path("userCode") String id,
                                                 @Body LogoutAppArgs logoutApp);
}
