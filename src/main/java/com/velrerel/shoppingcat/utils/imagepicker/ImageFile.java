/*
 * Mutable holder for one media-store image row plus the picker's selection flag; getFileName
 * derives a base name from path.
 */
package com.velrerel.shoppingcat.utils.imagepicker;

import java.io.File;

public class ImageFile {
    public long id;
    public long size;
    public long date;
    public String name, path;
    public String bucketId;
    public String bucketName;
    public boolean isSelected;


    /**
     * get file name without extension
     */
    public String getFileName(){
        String separator = File.separator;
        String[] paths = path.split(separator);
        String filename = paths[paths.length - 1];
        // The first dot is used, so /pics/a.b.jpg gives "a"; a name without a dot is returned
        // whole, and a null path throws.
        int index = filename.indexOf(".");
        if (index < 0) {
            return filename;
        }
        return filename.substring(0, index);
    }
}
