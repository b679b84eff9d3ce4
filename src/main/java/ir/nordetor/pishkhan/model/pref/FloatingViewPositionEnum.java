/*
 * Three fixed position constants, TOP, CENTER and BOTTOM, with no fields or behaviour.
 */
package ir.nordetor.pishkhan.model.pref;

public enum FloatingViewPositionEnum {
    TOP,
    CENTER,
    BOTTOM
}
