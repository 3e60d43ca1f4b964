/*
 * Holds everything one share action needs, built through DataBuilder and read afterwards only
 * through getters. Fields for WeChat carry Bitmaps, while the QQ ones carry image URL strings. The
 * builder does no checking, so any field left unset stays 0, false or null.
 */
package com.ixlefen.game.base.api.share;

import android.graphics.Bitmap;

public class YWShareData {
    /**
     * Plain int with no constants defined here; 0 if the builder never set it.
     */
    private int shareType;

    //是否只有图片
    private boolean onlyPicture;

    //分享标题
    private String shareTitle;

    //分享主要文本内容
    private String shareText;

    //跳转地址
    private String shareUrl;

    //分享缩略图（微信）
    private Bitmap shareImageThumb;

    //分享大图
    private Bitmap shareImageBig;

    //缩略图URL地址 （QQ）
    private String shareQQImageThumb;

    //分享大图url地址(图文)
    private String shareQQImageBig;

    /**
     * Private, so DataBuilder.build is the only way to create an instance; values are copied once,
     * so later builder changes do not reach objects already built.
     */
    private YWShareData(DataBuilder builder) {
        this.shareType = builder.shareType;
        this.onlyPicture = builder.onlyPicture;
        this.shareTitle = builder.shareTitle;
        this.shareText = builder.shareText;
        this.shareUrl = builder.shareUrl;
        this.shareImageThumb = builder.shareImageThumb;
        this.shareImageBig = builder.shareImageBig;
        this.shareQQImageThumb = builder.shareQQImageThumb;
        this.shareQQImageBig = builder.shareQQImageBig;
    }

    public Bitmap getShareImageBig() {
        return shareImageBig;
    }

    public Bitmap getShareImageThumb() {
        return shareImageThumb;
    }

    public String getShareQQImageBig() {
        return shareQQImageBig;
    }

    public String getShareQQImageThumb() {
        return shareQQImageThumb;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isOnlyPicture() {
        return onlyPicture;
    }

    /**
     * Mutable builder; each setter returns the same builder so calls can be chained, and one
     * builder can produce several objects.
     */
    public static class DataBuilder {
        private int shareType;
        private boolean onlyPicture;
        private String shareTitle;
        private String shareText;
        private String shareUrl;
        /**
         * Same android.graphics.Bitmap as the imported type, only written out in full.
         */
        private android.graphics.Bitmap shareImageThumb;
        private android.graphics.Bitmap shareImageBig;
        private String shareQQImageThumb;
        private String shareQQImageBig;

        /**
         * Creates a new YWShareData on each call; Bitmap references are shared with the builder,
         * not duplicated.
         */
        public YWShareData build() {
            return new YWShareData(this);
        }

        public DataBuilder setOnlyPicture(boolean onlyPicture) {
            this.onlyPicture = onlyPicture;
            return this;
        }

        public DataBuilder setShareImageBig(Bitmap shareImageBig) {
            this.shareImageBig = shareImageBig;
            return this;
        }

        public DataBuilder setShareImageThumb(Bitmap shareImageThumb) {
            this.shareImageThumb = shareImageThumb;
            return this;
        }

        public DataBuilder setShareQQImageBig(String shareQQImageBig) {
            this.shareQQImageBig = shareQQImageBig;
            return this;
        }

        public DataBuilder setShareQQImageThumb(String shareQQImageThumb) {
            this.shareQQImageThumb = shareQQImageThumb;
            return this;
        }

        public DataBuilder setShareText(String shareText) {
            this.shareText = shareText;
            return this;
        }

        public DataBuilder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public DataBuilder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public DataBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

    }
}
