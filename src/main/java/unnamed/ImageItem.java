/*
 * Immutable holder; the name is stored, but only the path has a getter.
 */
package unnamed;

/**
 * A saved picture: its file path and name.
 */
public class ImageItem {
    public final String path;
    public final String name;

    public ImageItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }
}
