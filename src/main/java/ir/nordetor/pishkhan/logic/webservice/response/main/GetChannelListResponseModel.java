/*
 * Models the reply that lists channels: the inherited state and description plus a data list of
 * Result entries, each holding a channel's title, description, icon and link strings. The outer
 * class and the inner Result follow the same pattern: a public constructor copies its arguments
 * into final fields, and a masked constructor nulls the chosen arguments before delegating to it.
 * The getters return the fields unchanged.
 */
package ir.nordetor.pishkhan.logic.webservice.response.main;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.logic.webservice.response.base.BaseResponseModel;

import java.util.List;

public final class GetChannelListResponseModel extends BaseResponseModel {

    @SerializedName("data")
    public final List<Result> result;

    public GetChannelListResponseModel() {
        // Mask 1 nulls the list, so the no-argument instance has every field null.
        this(null, 1, null);
    }

    public GetChannelListResponseModel(final List<Result> result) {
        // Mask 3 clears both base fields, so state and description are never taken from the caller
        // here.
        super(null, null, 3, null);
        this.result = result;
    }

    // Each set bit in mask leaves the matching argument null.
    public GetChannelListResponseModel(List result, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : result);
    }

    public final List<Result> getResult() {
        return this.result;
    }

    /**
     * Result is an inner class, so every instance is created with a reference to an enclosing
     * GetChannelListResponseModel.
     */
    public final class Result {

        @SerializedName("channel_title")
        public final String channelTitle;

        @SerializedName("channel_description")
        public final String channelDescription;

        @SerializedName("channel_icon")
        public final String channelIcon;

        @SerializedName("channel_link")
        public final String channelLink;

        public Result(String channelTitle, String channelDescription, String channelIcon, String channelLink) {
            this.channelTitle = channelTitle;
            this.channelDescription = channelDescription;
            this.channelIcon = channelIcon;
            this.channelLink = channelLink;
        }

        // Each set bit in mask leaves the matching argument null.
        public Result(String channelTitle, String channelDescription, String channelIcon, String channelLink, int mask, DefaultConstructorMarker marker) {
            // Bit 1 is channelTitle, 2 channelDescription, 4 channelIcon and 8 channelLink; mask
            // 0xF nulls all four, and mask 5 nulls the title and icon.
            this((mask & 1) != 0 ? null : channelTitle, (mask & 2) != 0 ? null : channelDescription, (mask & 4) != 0 ? null : channelIcon, (mask & 8) != 0 ? null : channelLink);
        }

        public final String getChannelDescription() {
            return this.channelDescription;
        }

        public final String getChannelIcon() {
            return this.channelIcon;
        }

        public final String getChannelLink() {
            return this.channelLink;
        }

        public final String getChannelTitle() {
            return this.channelTitle;
        }
    }
}
