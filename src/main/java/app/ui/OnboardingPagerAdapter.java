/*
 * Supplies the onboarding pages to a ViewPager. Each page inflates slider_layout and fills it with
 * the image, heading and description found at the same index of three parallel resource arrays.
 * getCount uses only the heading array's length, so all three arrays must keep the same length (4
 * now). instantiateItem returns the inflated view itself as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same object.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelin.videodownloadmanager.R;

import androidx.viewpager.widget.PagerAdapter;

public final class OnboardingPagerAdapter extends PagerAdapter {
  public Context context;
  public int[] imageIds;
  public int[] headingIds;
  public int[] descriptionIds;

  public OnboardingPagerAdapter(Context context) {
    this.imageIds = new int[]{R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3, R.drawable.slide_4};
    this.headingIds = new int[]{R.string.heading_one, R.string.heading_two, R.string.heading_three, R.string.heading_fourth};
    this.descriptionIds = new int[]{R.string.desc_one, R.string.desc_two, R.string.desc_three, R.string.desc_fourth};
    this.context = context;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The cast requires slider_layout's root to be a LinearLayout, matching the object instantiateItem
    // returns.
    container.removeView((LinearLayout) object);
  }

  @Override
  public int getCount() {
    // If a heading is added without a matching image and description, instantiateItem throws at
    // the last position.
    return this.headingIds.length;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is false, so the view is attached only once, by the explicit addView below.
    View view = inflater.inflate(R.layout.slider_layout, container, false);
    ImageView headingImageView = view.findViewById(R.id.titleImage);
    TextView headingView = view.findViewById(R.id.texttitle);
    TextView descriptionView = view.findViewById(R.id.textdeccription);
    // position must be below getCount(), otherwise the array read throws.
    headingImageView.setImageResource(this.imageIds[position]);
    headingView.setText(this.headingIds[position]);
    descriptionView.setText(this.descriptionIds[position]);
    // The page is added to the container here, and removed again in destroyItem.
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The comparison is by reference, and the cast throws if slider_layout's root is not a
    // LinearLayout.
    return view == (LinearLayout) object;
  }
}
