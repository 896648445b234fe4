package com.dradafen.iot.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * GlideUrl whose cache key leaves out the query string. Images on the object storage are served
 * with signed URLs whose signature and expiry change on every request, so the same picture would
 * otherwise be fetched and cached again each time.
 */
public class CustomGlideUrl extends GlideUrl {

    private final String mUrl;

    public CustomGlideUrl(String url) {
        // The request still uses the full URL; only the cache key is cut.
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // E.g. "a.jpg?sig=1" and "a.jpg?sig=2" share the key "a.jpg". Images differing only in
        // query share one entry.
        int index = mUrl.indexOf('?');
        return index >= 0 ? mUrl.substring(0, index) : mUrl;
    }
}
