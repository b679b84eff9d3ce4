/*
 * Stores and reads one user's profile details, login state, tokens and update info as key-value
 * pairs in a single private SharedPreferences file named by PreferenceManagerKt. Every getter
 * reads one key with a fixed default (null for strings, -1, false or 0L). Every setter writes one
 * key through edit().apply(), which updates the in-memory values at once and saves to disk in the
 * background. Instances come from getInstance, which hands the Context to the Companion holder
 * built on PreferenceManagerFactory. removePreferences wipes every key at once, after which each
 * getter falls back to its default.
 */
package ir.nordetor.pishkhan.model.pref;

import android.content.Context;
import android.content.SharedPreferences;

import app.singleton.SingletonHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceManager {
    /**
     * These names are the keys the values are saved under, so renaming one leaves any value
     * already stored under the old name unreachable. Each key is written with only one value type
     * in this class, which matters because SharedPreferences throws ClassCastException when a key
     * is read as a different type than it was stored with.
     */
    private static final String KEY_ACCESS = "KEY_ACCESS";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_AVATAR = "KEY_AVATAR";
    private static final String KEY_BIRTH_YEAR = "KEY_BIRTH_YEAR";
    private static final String KEY_CITY_ID = "KEY_CITY_ID";
    private static final String KEY_CITY_NAME = "KEY_CITY_NAME";
    private static final String KEY_DOWNLOAD_APP_NAME = "KEY_DOWNLOAD_APP_NAME";
    private static final String KEY_EXPIRE_IN = "KEY_EXPIRE_IN";
    private static final String KEY_FAMILY = "KEY_FAMILY";
    private static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    private static final String KEY_IS_NEW = "KEY_IS_NEW";
    private static final String KEY_LATEST_VERSION_NAME = "KEY_LATEST_VERSION_NAME";
    private static final String KEY_LATEST_VERSION_UPDATE_LINK = "KEY_LATEST_VERSION_UPDATE_LINK";
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_MOBILE = "KEY_MOBILE";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_PROFILE_URI = "KEY_PROFILE_URI";
    private static final String KEY_PROVINCE_ID = "KEY_PROVINCE_ID";
    private static final String KEY_PROVINCE_NAME = "KEY_PROVINCE_NAME";
    private static final String KEY_REFRESH_TOKEN_DATE = "KEY_REFRESH_TOKEN_DATE";
    private static final String KEY_SEXID = "KEY_SEXID";
    private static final String KEY_SEX_NAME = "KEY_SEX_NAME";
    private static final String KEY_SHOW_NAME = "KEY_SHOW_NAME";
    private static final String KEY_USER_CODE = "KEY_USER_CODE";
    private static final String KEY_USER_ID = "KEY_USER_ID";

    /**
     * Shared holder that instances are obtained through; it is given PreferenceManagerFactory as
     * its way to create a PreferenceManager from a Context.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static entry point for Java callers; the Context goes straight to Companion.getInstance.
     */
    public static PreferenceManager getInstance(Context context) { return Companion.getInstance(context); }
    public final Context context;
    /**
     * Handle to the private preferences file; every getter and setter in this class goes through
     * it.
     */
    public final SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app. The name comes from
        // PreferenceManagerKt, so changing that name makes every getter return its default until
        // values are written again.
        final SharedPreferences preferences = this.context.getSharedPreferences(PreferenceManagerKt.getFILE_NAME(), Context.MODE_PRIVATE);
        // Throws if getSharedPreferences returned null, so sharedPreferences is non-null once
        // construction succeeds.
        Intrinsics.checkExpressionValueIsNotNull(preferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.sharedPreferences = preferences;
    }

    /**
     * Set['KEY_USER_ID', id].
     *
     * @param id userId
     */
    public final void setUserId(final int id) {
        sharedPreferences.edit().putInt(KEY_USER_ID, id).apply();
    }

    /**
     * Get['KEY_USER_ID'].
     * Return type Int by default is[-1].
     *
     * @return int userId
     */
    public final int getUserId() {
        // -1 is what callers get both before any setUserId call and after removePreferences.
        return sharedPreferences.getInt(KEY_USER_ID, -1);
    }

    /**
     * Set['KEY_NAME', name].
     *@param name name
     */
    public final void setName(final String name) {
        sharedPreferences.edit().putString(KEY_NAME, name).apply();
    }

    /**
     * Get['KEY_NAME'].
     * Return type String by default is[null].
     *
     * @return String name
     */
    public final String getName() {
        return sharedPreferences.getString(KEY_NAME, null);
    }

    /**
     * Set['KEY_FAMILY', family].
     *@param family family
     */
    public final void setFamily(final String family) {
        sharedPreferences.edit().putString(KEY_FAMILY, family).apply();
    }

    /**
     * Get['KEY_FAMILY'].
     * Return type String by default is[null].
     *
     * @return String family
     */
    public final String getFamily() {
        return sharedPreferences.getString(KEY_FAMILY, null);
    }

    public final String getMobile() {
        return sharedPreferences.getString(KEY_MOBILE, null);
    }

    /**
     * Passing null to putString removes the key, so the matching getter returns null again; the
     * same holds for every String setter here.
     */
    public final void setMobile(final String mobile) {
        sharedPreferences.edit().putString(KEY_MOBILE, mobile).apply();
    }

    /**
     * The birth year is kept as a string, not a number, so no parsing or range check happens here.
     */
    public final String getBirthYear() {
        return sharedPreferences.getString(KEY_BIRTH_YEAR, null);
    }

    public final void setBirthYear(final String birth_Year) {
        sharedPreferences.edit().putString(KEY_BIRTH_YEAR, birth_Year).apply();
    }

    /**
     * The sex id is stored as text, like the province and city ids below, so any numeric
     * conversion happens outside this class.
     */
    public final String getSexId() {
        return sharedPreferences.getString(KEY_SEXID, null);
    }

    public final void setSexId(final String sexid) {
        sharedPreferences.edit().putString(KEY_SEXID, sexid).apply();
    }

    public final String getSexName() {
        return sharedPreferences.getString(KEY_SEX_NAME, null);
    }

    public final void setSexName(final String sex_name) {
        sharedPreferences.edit().putString(KEY_SEX_NAME, sex_name).apply();
    }

    /**
     * Province and city each keep an id and a display name under separate keys, so setting one
     * does not update the other.
     */
    public final String getProvinceId() {
        return sharedPreferences.getString(KEY_PROVINCE_ID, null);
    }

    public final void setProvinceId(final String province_id) {
        sharedPreferences.edit().putString(KEY_PROVINCE_ID, province_id).apply();
    }

    public final String getProvinceName() {
        return sharedPreferences.getString(KEY_PROVINCE_NAME, null);
    }

    public final void setProvinceName(final String province_name) {
        sharedPreferences.edit().putString(KEY_PROVINCE_NAME, province_name).apply();
    }

    public final String getCityId() {
        return sharedPreferences.getString(KEY_CITY_ID, null);
    }

    public final void setCityId(final String city_id) {
        sharedPreferences.edit().putString(KEY_CITY_ID, city_id).apply();
    }

    public final String getCityName() {
        return sharedPreferences.getString(KEY_CITY_NAME, null);
    }

    public final void setCityName(final String city_name) {
        sharedPreferences.edit().putString(KEY_CITY_NAME, city_name).apply();
    }

    /**
     * The avatar and the profile URI (KEY_PROFILE_URI, further down) are separate keys; writing
     * one leaves the other unchanged.
     */
    public final String getAvatar() {
        return sharedPreferences.getString(KEY_AVATAR, null);
    }

    public final void setAvatar(final String avatar) {
        sharedPreferences.edit().putString(KEY_AVATAR, avatar).apply();
    }

    public final String getShowName() {
        return sharedPreferences.getString(KEY_SHOW_NAME, null);
    }

    public final void setShowName(final String show_name) {
        sharedPreferences.edit().putString(KEY_SHOW_NAME, show_name).apply();
    }

    public final String getUserCode() {
        return sharedPreferences.getString(KEY_USER_CODE, null);
    }

    public final void setUserCode(final String user_code) {
        sharedPreferences.edit().putString(KEY_USER_CODE, user_code).apply();
    }

    /**
     * KEY_ACCESS is a separate key from KEY_ACCESS_TOKEN, which setAccessToken writes; this class
     * never links the two values.
     */
    public final String getAccess() {
        return sharedPreferences.getString(KEY_ACCESS, null);
    }

    public final void setAccess(final String access) {
        sharedPreferences.edit().putString(KEY_ACCESS, access).apply();
    }

    /**
     * The download app name and the latest version name and link are plain strings saved as given;
     * nothing here compares versions.
     */
    public final String getDownloadAppName() {
        return sharedPreferences.getString(KEY_DOWNLOAD_APP_NAME, null);
    }

    public final void setDownloadAppName(final String downloadAppName) {
        sharedPreferences.edit().putString(KEY_DOWNLOAD_APP_NAME, downloadAppName).apply();
    }

    public final String getLatestVersionName() {
        return sharedPreferences.getString(KEY_LATEST_VERSION_NAME, null);
    }

    public final void setLatestVersionName(final String latestVersion) {
        sharedPreferences.edit().putString(KEY_LATEST_VERSION_NAME, latestVersion).apply();
    }

    public final String getLatestVersionUpdateLink() {
        return sharedPreferences.getString(KEY_LATEST_VERSION_UPDATE_LINK, null);
    }

    public final void setLatestVersionUpdateLink(final String updateApkLink) {
        sharedPreferences.edit().putString(KEY_LATEST_VERSION_UPDATE_LINK, updateApkLink).apply();
    }

    /**
     * Set['KEY_ACCESS_TOKEN', access_token].
     *
     * @param accessToken accessToken
     */
    public final void setAccessToken(final String accessToken) {
        sharedPreferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Get['KEY_ACCESS_TOKEN'].
     * Return type String by default is[null].
     *
     * @return String access_Token
     */
    public final String getAccessToken() {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }

    /**
     * Set['KEY_EXPIRE_IN', expire_in].
     *
     * @param expireIn expireIn
     */
    public final void setExpireIn(final String expireIn) {
        // The expiry is stored as the string passed in; nothing in this class parses it or
        // compares it with getRefreshLoginDate.
        sharedPreferences.edit().putString(KEY_EXPIRE_IN, expireIn).apply();
    }

    /**
     * Get['KEY_EXPIRE_IN'].
     * Return type String by default is[null].
     *
     * @return String expire_in
     */
    public final String getExpireIn() {
        return sharedPreferences.getString(KEY_EXPIRE_IN, null);
    }

    /**
     * Set['KEY_PASSWORD', password].
     *
     * @param password password
     */
    public final void setPassword(final String password) {
        sharedPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * Get['KEY_PASSWORD'].
     * Return type String by default is[null].
     *
     * @return String password
     */
    public final String getPassword() {
        return sharedPreferences.getString(KEY_PASSWORD, null);
    }

    /**
     * Set['KEY_IS_LOGIN',isLogin].
     *
     * @param isLogin is value
     */
    public final void setLogin(final boolean isLogin) {
        // This boolean overload writes KEY_IS_LOGIN, which isLogin() reads. The String overload
        // further down writes a different key, KEY_LOGIN.
        sharedPreferences.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * Returns the string stored under KEY_IS_NEW, not a boolean; it is null when unset.
     */
    public final String isNew() {
        return sharedPreferences.getString(KEY_IS_NEW, null);
    }

    public final void setNew(final String isNew) {
        sharedPreferences.edit().putString(KEY_IS_NEW, isNew).apply();
    }

    /**
     * Get['KEY_IS_LOGIN'].
     * Return type Boolean by default is[false].
     *
     * @return Boolean isLogin
     */
    public final boolean isLogin() {
        return sharedPreferences.getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * Reads KEY_LOGIN, which is separate from the boolean that isLogin() reads.
     */
    public final String getLogin() {
        return sharedPreferences.getString(KEY_LOGIN, null);
    }

    public final void setLogin(final String login) {
        sharedPreferences.edit().putString(KEY_LOGIN, login).apply();
    }

    /**
     * Set['KEY_REFRESH_TOKEN_DATE',refresh_token_date].
     *
     * @param refreshTokenDate refreshTokenDate
     */
    public final void setRefreshLoginDate(final long refreshTokenDate) {
        sharedPreferences.edit().putLong(KEY_REFRESH_TOKEN_DATE, refreshTokenDate).apply();
    }

    /**
     * Get['KEY_REFRESH_TOKEN_DATE'].
     * Return type Long by default is[0].
     *
     * @return Long refreshTokenDate
     */
    public final long getRefreshLoginDate() {
        return sharedPreferences.getLong(KEY_REFRESH_TOKEN_DATE, 0L);
    }

    public final void setProfileUri(final String profileUrl) {
        sharedPreferences.edit().putString(KEY_PROFILE_URI, profileUrl).apply();
    }

    public final String getProfileUri() {
        return sharedPreferences.getString(KEY_PROFILE_URI, null);
    }

    /**
     * Remove['All_Preference'].
     */
    public final void removePreferences() {
        // clear() removes every key in this file, including the tokens and the login flag;
        // afterwards isLogin() returns false and getUserId() returns -1.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Singleton instance
     */
    public static final class Companion extends SingletonHolder<PreferenceManager, Context> {
        /**
         * Passes the factory up to SingletonHolder, which getInstance relies on to obtain the
         * PreferenceManager for a Context.
         */
        public Companion() {
            super(PreferenceManagerFactory.INSTANCE);
        }
    }
}
