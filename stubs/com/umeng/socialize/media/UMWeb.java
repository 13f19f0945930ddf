// Stand-in for the Umeng share SDK (com.umeng.*), which no public registry serves: only the
// members this app calls. No share platform is installed here: shares and sign-ins report an
// error through their callbacks and nothing leaves the device.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }
}
