/*
 * Builds each page as a bare ImageView with a bitmap decoded to a side near PAGE_SIZE on the main
 * thread, adds it to the container and returns that same view as the page key. isViewFromObject
 * then matches by identity. Pages are built and dropped as the pager needs them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page a saved picture, for the viewer's ViewPager.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public static final int PAGE_SIZE = 1080;

    public Context context;
    public List<ImageItem> items;

    public ImagePagerAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setImageBitmap(CreationsAdapter.decodeSampled(items.get(position).getPath(), PAGE_SIZE));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view itself, so it can be removed without any lookup.
        container.removeView((View) object);
    }
}
