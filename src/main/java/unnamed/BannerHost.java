package unnamed;

/**
 * A screen that hosts its own banner; the viewer checks for it with instanceof.
 */
public interface BannerHost {
}
