/*
 * Gives every RecyclerView item the same top and bottom spacing of 4sp, converted to pixels and
 * rounded up. At a scale factor of 2.625 that is 10.5, which gives 11 pixels.
 */
package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends DividerItemDecoration {

    public final Context context;

    public SpacingItemDecoration(Context dividerContext, Context context) {
        super(dividerContext, DividerItemDecoration.VERTICAL);
        this.context = context;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Both offsets are overwritten, so the superclass's divider height is not added to the
        // spacing.
        outRect.bottom = (outRect.top = (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4.0f , this.context.getResources().getDisplayMetrics())));
    }

}
