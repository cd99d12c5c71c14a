/*
 * Immutable width and height of the writing area, stored exactly as passed, with no range checks.
 */
package com.google.mlkit.vision.digitalink;

public class WritingArea {
    private final float zza;
    private final float zzb;

    public WritingArea(float width, float height) {
        this.zza = width;
        this.zzb = height;
    }

    public float getWidth() {
        return this.zza;
    }

    public float getHeight() {
        return this.zzb;
    }
}
