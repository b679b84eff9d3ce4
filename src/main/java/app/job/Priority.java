/*
 * Ranks jobs as low, normal or high, carrying values 1 to 3.
 */
package app.job;

public enum Priority {
    LOW(1), NORMAL(2), HIGH(3);

    Priority(int value) {
        this.value = value;
    }
    public final int value;
}
