/*
 * Binds each ImageItem to a grid cell by decoding a reduced bitmap of its file on the main thread
 * every time the cell is bound, and passes taps to the listener. decodeSampled is also used by the
 * viewer's pager with a larger target size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.autocutpaste.R;

import java.util.List;

/**
 * The creations grid: one thumbnail a saved picture; a tap reports the item's position.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {
    public static final int THUMBNAIL_SIZE = 256;

    public interface ItemClickListener {
        void onItemClick(ImageView v, int pos);
    }

    public Context context;
    public List<ImageItem> items;
    public ItemClickListener listener;

    public CreationsAdapter(Context context, List<ImageItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps both sides near maxSide or above.
     */
    public static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass reads only the picture's size and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample keeps doubling while both halved sides stay at or above maxSide; a 2000x1200
        // file with maxSide 256 stops at sample 4 (2000 / 8 = 250 is too small) and decodes at
        // about 500x300; a file whose bounds cannot be read keeps sample 1.
        while (options.outWidth / (sample * 2) >= maxSide && options.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageBitmap(decodeSampled(items.get(position).getPath(), THUMBNAIL_SIZE));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays right after items
                // shift; during a layout change it can be RecyclerView.NO_POSITION.
                listener.onItemClick(holder.image, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.creation_image);
        }
    }
}
