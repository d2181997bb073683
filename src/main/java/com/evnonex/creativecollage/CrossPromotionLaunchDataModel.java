/*
 * Plain holder for one cross-promotion entry: three string fields, each with a getter and a
 * setter. Nothing is checked or derived, so a null set stays null.
 */
package com.evnonex.creativecollage;

/**
 * One promoted app of the cross-promotion list: its name, package and icon URL.
 */
public class CrossPromotionLaunchDataModel {
    /**
     * All three fields start null and stay so until their setters run.
     */
    private String app_name;
    private String app_pakage;
    private String icon_url;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_pakage() {
        return app_pakage;
    }

    public void setApp_pakage(String app_pakage) {
        this.app_pakage = app_pakage;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
