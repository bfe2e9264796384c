package com.bravonex.best.photoframe.gpuimage;

/**
 * Java bridge to the native library for GPUImage YUV->RGB conversions.
 */
public class GPUImageNativeLibrary {
    static {
        // Runs on first use of the class; if the library is missing, UnsatisfiedLinkError is
        // thrown there.
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height,
            int[] out);

    public static native void YUVtoARBG(byte[] yuv, int width, int height,
            int[] out);
}
