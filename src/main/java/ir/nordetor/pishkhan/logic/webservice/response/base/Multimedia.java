/*
 * Describes one media item read from JSON: an id, url, mime type, quality, description, duration
 * and size, all held as strings or boxed numbers that may be null. It implements Serializable, and
 * every field is of a serializable type, so Java serialization writes all seven. Every
 * construction path ends in the seven-argument constructor, which only copies its arguments.
 */
package ir.nordetor.pishkhan.logic.webservice.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class Multimedia implements Serializable {

    @SerializedName("id")
    public final Long id;

    @SerializedName("url")
    public final String url;

    @SerializedName("mime")
    public final String mime;

    @SerializedName("quality")
    public final String quality;

    @SerializedName("description")
    public final String description;

    @SerializedName("duration")
    public final Integer duration;

    /**
     * Because duration is an Integer and size a Float rather than primitives, an absent value
     * stays null instead of becoming zero.
     */
    @SerializedName("size")
    public final Float size;

    public Multimedia() {
        // 127 is 0x7F, the seven low bits set, so every field starts null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public Multimedia(Long id, String url, String mime, String quality, String description, Integer duration, Float size) {
        this.id = id;
        this.url = url;
        this.mime = mime;
        this.quality = quality;
        this.description = description;
        this.duration = duration;
        this.size = size;
    }

    // Each set bit in mask leaves the matching argument null.
    public Multimedia(Long id, String url, String mime, String quality, String description, Integer duration, Float size, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for id up to 0x40 for size; for example, mask 0x22
        // nulls url and duration and keeps the other five arguments.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? null : mime, (mask & 8) != 0 ? null : quality,
                (mask & 0x10) != 0 ? null : description, (mask & 0x20) != 0 ? null : duration, (mask & 0x40) != 0 ? null : size);
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getMime() {
        return this.mime;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final Float getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }
}
