package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Holds the builder of the app's confirmation dialogs; android.app.AlertDialog.Builder does the
 * work.
 */
public class AlertDialogs {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
