/*
 * Holds the content of one intro page as plain fields, each with a getter and a setter that store
 * and return the value as given, with no checks or defaults. Splash_SlidingImage_Adapter shows the
 * background, icon, title and description of each model.
 */
package daldelin.freevideodownloader.video.downloader.app.splashpager.model;

import android.graphics.drawable.Drawable;

/**
 * The content of one intro page: its background and icon, the title and description, the button
 * text, the privacy and terms links and the two bottom lines. Every field starts null.
 */
public class SplashPagerModel {
    /**
     * Drawables are kept by reference, so one drawable set on two models is shared by both pages;
     * a null one leaves the page's image empty.
     */
    Drawable splashpager_back;
    Drawable splashpager_icon;
    String txt_title;
    String txt_title_discription;
    String txt_button;
    /**
     * The links are plain strings; nothing here checks that they are URLs.
     */
    String txt_privacy_link;
    String txt_tos_link;
    String txt_bottom;
    String txt_bottom_watermark;

    public Drawable getSplashpager_back() {
        return splashpager_back;
    }

    public void setSplashpager_back(Drawable splashpager_back) {
        this.splashpager_back = splashpager_back;
    }

    public Drawable getSplashpager_icon() {
        return splashpager_icon;
    }

    public void setSplashpager_icon(Drawable splashpager_icon) {
        this.splashpager_icon = splashpager_icon;
    }

    /**
     * A null title or description shows as empty text in the page's TextView.
     */
    public String getTxt_title() {
        return txt_title;
    }

    public void setTxt_title(String txt_title) {
        this.txt_title = txt_title;
    }

    public String getTxt_title_discription() {
        return txt_title_discription;
    }

    public void setTxt_title_discription(String txt_title_discription) {
        this.txt_title_discription = txt_title_discription;
    }

    public String getTxt_button() {
        return txt_button;
    }

    public void setTxt_button(String txt_button) {
        this.txt_button = txt_button;
    }

    public String getTxt_privacy_link() {
        return txt_privacy_link;
    }

    public void setTxt_privacy_link(String txt_privacy_link) {
        this.txt_privacy_link = txt_privacy_link;
    }

    public String getTxt_tos_link() {
        return txt_tos_link;
    }

    public void setTxt_tos_link(String txt_tos_link) {
        this.txt_tos_link = txt_tos_link;
    }

    public String getTxt_bottom() {
        return txt_bottom;
    }

    public void setTxt_bottom(String txt_bottom) {
        this.txt_bottom = txt_bottom;
    }

    public String getTxt_bottom_watermark() {
        return txt_bottom_watermark;
    }

    public void setTxt_bottom_watermark(String txt_bottom_watermark) {
        this.txt_bottom_watermark = txt_bottom_watermark;
    }
}
