/*
 * Holds the parsed configuration that m builds: k wraps one a, and a wraps the list of s packs.
 * The constructors are package-private, so only code in ru.pelraro.mailapp, such as m, can create
 * them.
 */
package ru.pelraro.mailapp;

import java.util.List;

/**
 * The configuration that m parses.
 */
public class k {

    private final a mStickers;

    k(a stickers) {
        mStickers = stickers;
    }

    public a i() {
        return mStickers;
    }

    /**
     * The sticker packs, in configuration order.
     */
    public static class a {

        private final List<s> mPacks;

        /**
         * Keeps the list it is given without copying it, so later changes to that list show
         * through C.
         */
        a(List<s> packs) {
            mPacks = packs;
        }

        public List<s> C() {
            return mPacks;
        }

        /**
         * A sticker pack: its name, its thumbnail and the images of its stickers.
         */
        public static class s {

            private final String mName;
            private final String mThumbnailUrl;
            private final List<String> mImageUrls;

            /**
             * imageUrls keeps the order of the pack's "stickers" array.
             */
            s(String name, String thumbnailUrl, List<String> imageUrls) {
                mName = name;
                mThumbnailUrl = thumbnailUrl;
                mImageUrls = imageUrls;
            }

            public String getName() {
                return mName;
            }

            public String getThumbnailUrl() {
                return mThumbnailUrl;
            }

            public List<String> getImageUrls() {
                return mImageUrls;
            }
        }
    }
}
