// Stand-in for TakePhoto (com.jph.takephoto), written for this project: limits for compressing a picture.
package com.jph.takephoto.compress;

public class CompressConfig {
    private final int maxPixel;
    private final int maxSize;

    private CompressConfig(int maxPixel, int maxSize) {
        this.maxPixel = maxPixel;
        this.maxSize = maxSize;
    }

    /** Longest side at most 1200 px, file at most 100 KB. */
    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig(1200, 100 * 1024);
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
