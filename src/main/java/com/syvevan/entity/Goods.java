/*
 * Describes a product: name, short brief, float price, thumbnail, gallery images, a detail list
 * and specs, each read-only. Nested GoodsImage wraps one image source; GoodsDetailItem holds an
 * int type with an image and a text content; GoodsSpec gives one variant its own id, name, price
 * and thumbnail.
 */
package com.syvevan.entity;

import java.util.ArrayList;
import java.util.List;

public class Goods {
    private String name;
    private String brief;
    private float price;
    private String thumbnail;
    private List<GoodsImage> images;
    private ArrayList<GoodsDetailItem> detail;
    private List<GoodsSpec> spec;

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public float getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<GoodsImage> getImages() {
        return images;
    }

    public ArrayList<GoodsDetailItem> getDetail() {
        return detail;
    }

    public List<GoodsSpec> getSpec() {
        return spec;
    }

    public static class GoodsImage {
        private String src;

        public String getSrc() {
            return src;
        }

    }

    public static class GoodsDetailItem {
        /**
         * Int type with no named values here; this class does not decide which of image or content
         * is filled.
         */
        private int type;
        private GoodsImage image;
        private String content;

        public int getType() {
            return type;
        }

        public GoodsImage getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

    }

    public static class GoodsSpec {
        private String id;
        private String name;
        /**
         * Each spec carries its own price, separate from the product price of Goods.
         */
        private float price;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public String getThumbnail() {
            return thumbnail;
        }

    }
}
