/*
 * Serializable share payload: a local image path or screenshot flag, plus title, content, image
 * URL and link.
 */
package com.velrerel.shoppingcat.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareItem implements Serializable {
    public String imagePath;
    public boolean shareScreenShot;
    public String title;
    public String content;
    public String imageUrl;
    public String shareUrl;
}
