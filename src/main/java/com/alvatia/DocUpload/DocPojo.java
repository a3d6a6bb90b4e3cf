package com.alvatia.DocUpload;

import java.io.Serializable;

/**
 * One uploaded document as the document screens list it: its type (e.g. Constants.BANK_STATEMENT),
 * the uploaded file's URL, and its extension or local path ("image" for a plain image). Screens
 * pass lists of these to each other in a Bundle, hence Serializable.
 */
public class DocPojo implements Serializable {

    private String type;
    private String imageUrls;
    private String extensions;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getExtensions() {
        return extensions;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
