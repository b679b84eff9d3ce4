/*
 * Models a user registration reply: Gson maps the "data" object onto Result, which holds profile
 * strings (names, mobile, user code, sex, birth year, province and city), an Avatar with url and
 * type, a list of access strings, and an access token with its expiry. Every value, including ids
 * and years, is kept as the string or list Gson reads, with no parsing or checks here. Callers go
 * through getResult() and then Result's getters, and they reach Avatar only through getAvatar().
 */
package ir.nordetor.pishkhan.logic.webservice.response.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

import java.util.List;

public final class RegisterUserResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final Result result;

    public RegisterUserResponseModel() {this(null);}

    public RegisterUserResponseModel(Result result) {
        // The base class gets null leading arguments, mask 3 and a null last argument.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask replaces the matching argument with null.
    public RegisterUserResponseModel(Result result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final Result getResult() { return result; }

    public final class Result {

        /**
         * Arrives as a string and isNew() returns it as one; nothing here turns it into a boolean.
         */
        @SerializedName("is_new")
        public final String isNew;

        @SerializedName("login")
        public final String login;

        @SerializedName("name")
        public final String name;

        @SerializedName("family")
        public final String family;

        @SerializedName("show_name")
        public final String showName;

        @SerializedName("mobile")
        public final String mobile;

        @SerializedName("user_code")
        public final String userCode;

        /**
         * A nested object of type Avatar, which is declared on the outer class rather than inside
         * Result.
         */
        @SerializedName("avatar")
        public final Avatar avatar;

        /**
         * sex_id and sex_name come as separate strings, and nothing here keeps them consistent.
         */
        @SerializedName("sex_id")
        public final String sexId;

        @SerializedName("sex_name")
        public final String sexName;

        @SerializedName("birth_year")
        public final String birthYear;

        /**
         * Gson uses the field's generic type, so the JSON array becomes a list of strings, and an
         * absent key leaves null.
         */
        @SerializedName("access")
        public final List<String> access;

        @SerializedName("province_id")
        public final String provinceId;

        @SerializedName("province_name")
        public final String provinceName;

        /**
         * City and province each arrive as an id plus a name, all as strings.
         */
        @SerializedName("city_id")
        public final String cityId;

        @SerializedName("city_name")
        public final String cityName;

        /**
         * The token and its expire_in value are both plain strings; no time unit or parsing is
         * applied here.
         */
        @SerializedName("access_token")
        public final String accessToken;

        @SerializedName("expire_in")
        public final String expireIn;

        /**
         * Stores every argument as given, with no null checks or copies, so the list passed as
         * access is shared with the caller.
         */
        public Result(String isNew, String login, String name, String family,
                      String showName, String mobile, String userCode,
                      Avatar avatar, String sexId, String sexName,
                      String birthYear, List<String> access, String provinceId,
                      String provinceName, String cityId, String cityName,
                      String accessToken, String expireIn) {
            this.isNew = isNew;
            this.login = login;
            this.name = name;
            this.family = family;
            this.showName = showName;
            this.mobile = mobile;
            this.userCode = userCode;
            this.avatar = avatar;
            this.sexId = sexId;
            this.sexName = sexName;
            this.birthYear = birthYear;
            this.access = access;
            this.provinceId = provinceId;
            this.provinceName = provinceName;
            this.cityId = cityId;
            this.cityName = cityName;
            this.accessToken = accessToken;
            this.expireIn = expireIn;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Result(String isNew, String login, String name, String family,
                      String showName, String mobile, String userCode,
                      Avatar avatar, String sexId, String sexName,
                      String birthYear, List access, String provinceId,
                      String provinceName, String cityId, String cityName,
                      String accessToken, String expireIn, int mask, DefaultConstructorMarker marker) {
            // Bits run in parameter order from 0x1 for isNew to 0x20000 for expireIn, 18 in all,
            // and the raw List access parameter is passed on unchecked. For example, mask 0x30000
            // nulls accessToken and expireIn, 0x880 nulls avatar and access, and 0x3FFFF nulls
            // every field.
            this((mask & 1) != 0 ? null : isNew, (mask & 2) != 0 ? null : login, (mask & 4) != 0 ? null : name,
                    (mask & 8) != 0 ? null : family, (mask & 0x10) != 0 ? null : showName,
                    (mask & 0x20) != 0 ? null : mobile, (mask & 0x40) != 0 ? null : userCode,
                    (mask & 0x80) != 0 ? null : avatar, (mask & 0x100) != 0 ? null : sexId,
                    (mask & 0x200) != 0 ? null : sexName, (mask & 0x400) != 0 ? null : birthYear,
                    (mask & 0x800) != 0 ? null : access, (mask & 0x1000) != 0 ? null : provinceId,
                    (mask & 0x2000) != 0 ? null : provinceName, (mask & 0x4000) != 0 ? null : cityId,
                    (mask & 0x8000) != 0 ? null : cityName, (mask & 0x10000) != 0 ? null : accessToken,
                    (mask & 0x20000) != 0 ? null : expireIn);
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this Result.
         */
        public final List<String> getAccess() {
            return access;
        }

        public final String getAccessToken() {
            return accessToken;
        }

        public final Avatar getAvatar() {
            return avatar;
        }

        public final String getBirthYear() {
            return birthYear;
        }

        public final String getCityId() {
            return cityId;
        }

        public final String getCityName() {
            return cityName;
        }

        public final String getExpireIn() {
            return expireIn;
        }

        public final String getFamily() {
            return family;
        }

        public final String getLogin() {
            return login;
        }

        public final String getMobile() {
            return mobile;
        }

        public final String getName() {
            return name;
        }

        public final String getProvinceId() {
            return provinceId;
        }

        public final String getProvinceName() {
            return provinceName;
        }

        public final String getSexId() {
            return sexId;
        }

        public final String getSexName() {
            return sexName;
        }

        public final String getShowName() {
            return showName;
        }

        public final String getUserCode() {
            return userCode;
        }

        /**
         * Returns the is_new string, not a boolean.
         */
        public final String isNew() {
            return isNew;
        }
    }

    /**
     * Holds the avatar JSON object; only url and type are mapped.
     */
    public final class Avatar {

        @SerializedName("url")
        public final String url;

        @SerializedName("type")
        public final String type;

        public Avatar(String url, String type) {
            this.url = url;
            this.type = type;
        }

        // Each set bit in mask replaces the matching argument with null.
        public Avatar(String url, String type, int mask, DefaultConstructorMarker marker) {
            // Bit 1 clears url and bit 2 clears type; mask 2 gives Avatar(url, null).
            this((mask & 1) != 0 ? null : url, (mask & 2) != 0 ? null : type);
        }

        public final String getType() {
            return type;
        }

        public final String getUrl() {
            return url;
        }
    }
}
