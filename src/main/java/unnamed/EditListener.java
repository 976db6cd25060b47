/*
 * Single callback with no arguments; implementers learn only that editing ended.
 */
package unnamed;

/**
 * Told when sticker editing ends.
 */
public interface EditListener {
    void onEditDismissed();
}
