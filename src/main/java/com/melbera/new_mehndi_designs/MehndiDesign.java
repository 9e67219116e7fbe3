package com.melbera.new_mehndi_designs;

import java.io.Serializable;

public class MehndiDesign implements Serializable {

    String thumbUrl;

    String fullUrl;

    String imageName;

    String imageId;

    String catName;

    int position;

    /**
     * Both URLs are fixed here from imageName, so changing imageName later leaves them stale.
     */
    public MehndiDesign(String imageId, String imageName, String catName) {
        super();
        this.imageId = imageId;
        this.imageName=imageName;
        this.catName=catName;
        this.thumbUrl = buildThumbUrl(imageName);
        this.fullUrl = buildFullUrl(imageName);

    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String buildFullUrl(String imageName){
        String apath = "http://photo-host.example/aap_thumnail/";
        return apath+imageName;

    }

    public String getFullUrl() {
        return fullUrl;
    }

    /**
     * imageName is appended unencoded, so for a.jpg the result is the base path followed by a.jpg.
     */
    public String buildThumbUrl(String imageName){
        String apath = "http://photo-host.example/aap_thumnail/";
        return apath+imageName;

    }

    public String getCatName() {
        return catName;
    }
}
