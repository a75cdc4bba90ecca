package com.obsalio;

import com.google.gson.JsonObject;

/** One item of a carousel, slider or product-discovery push: its image and the action it runs. */
public class CarouselObject {
    private String id;
    private String imageUrl;
    private String title;
    private JsonObject action;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public JsonObject getAction() {
        return action;
    }
}
