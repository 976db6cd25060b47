package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The creations grid's item animator; DefaultItemAnimator does the work.
 */
public class ob extends DefaultItemAnimator {
}
