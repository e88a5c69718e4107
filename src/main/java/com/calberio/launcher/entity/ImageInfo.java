/*
 * Holds one int image resource value, stored and returned unchanged; it reads 0 until set.
 */
package com.calberio.launcher.entity;

public class ImageInfo {
    private int ImageResources;

    public int getImageResources() {
        return ImageResources;
    }

    public void setImageResources(int  imageResources) {
        ImageResources = imageResources;
    }
}
