/*
 * Mutable holder for one advertisement entry, with setters for JSON mapping. img_src, href and
 * goods_id are kept exactly as strings from the reply.
 */
package com.fennetor.driver.bean;

/**
 * One ad of /commons/ad data.items: its image, its link and the mall product it opens ("0" for none).
 */
public class AdInfo {
    private String img_src;
    private String href;
    /**
     * Kept as a string, so the "0" value must be compared as text rather than as a number.
     */
    private String goods_id;

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
