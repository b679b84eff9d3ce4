/*
 * Represents a major.minor.patch version packed into one int, so comparison, equality and hashing
 * all work on a single number; the constructor checks and packs the parts, and toString prints
 * them back as text.
 */
package g;

public final class KotlinVersion implements Comparable
{
    public static final KotlinVersion CURRENT;
    public final int major;
    public final int minor;
    public final int patch;
    public final int version;
    
    static {
        // Packs to (1 << 16) + (3 << 8) + 70 = 66374.
        CURRENT = new KotlinVersion(1, 3, 70);
    }
    
    public KotlinVersion(final int major, final int minor, final int patch) {

        this.major = major;
        this.minor = minor;
        this.patch = patch;
        int n;
        // Each part must fit in 0 to 255, one byte, so shifting by 16 and 8 keeps the parts from
        // overlapping; any other value throws IllegalArgumentException naming all three parts.
        if (0 <= major && 255 >= major && 0 <= minor && 255 >= minor && 0 <= patch && 255 >= patch) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            this.version = (major << 16) + (minor << 8) + patch;
            return;
        }
        throw new IllegalArgumentException(("Version components are out of range: " + major + '.' + minor + '.' + patch).toString());
    }
    
    @Override
    public int compareTo(final Object o) {
        final KotlinVersion other = (KotlinVersion)o;
        if (other != null) {
            // Subtraction cannot overflow because every packed value lies between 0 and 0xFFFFFF;
            // for example, 1.4.0 against 1.3.70 gives 66560 - 66374 = 186, a positive result.
            return this.version - other.version;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
        throw null;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        final KotlinVersion version = obj instanceof KotlinVersion ? ((KotlinVersion)obj) : null;
        return version != null && this.version == version.version;
    }
    
    @Override
    public int hashCode() {
        return this.version;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        sb.append(this.patch);
        return sb.toString();
    }
}
