/*
 * Serializable review of a poster by one user, with a score, the author's nick and head image, and
 * a text timestamp.
 */
package com.velrerel.shoppingcat.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class Review implements Serializable {
    public int posterId;
    public String userId;
    public String content;
    public int score;
    public String nick;
    public String headImage;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String createTime;
}
