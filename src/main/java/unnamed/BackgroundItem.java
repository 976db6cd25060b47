/*
 * Immutable pair of resource ids fixed at construction, so a row cannot change after it is built;
 * the getters only return them.
 */
package unnamed;

/**
 * One row of the background list: its thumbnail and the picture set behind the cut-out.
 */
public class BackgroundItem {
    public final int thumbnailResId;
    public final int imageResId;

    public BackgroundItem(int thumbnailResId, int imageResId) {
        this.thumbnailResId = thumbnailResId;
        this.imageResId = imageResId;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
