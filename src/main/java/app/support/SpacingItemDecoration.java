package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends DividerItemDecoration {

    public final Context context;

    public SpacingItemDecoration(Context context, Context Context) {
        super(context, 1);
        this.context = Context;
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        rect.bottom = (rect.top = (int)Math.ceil(TypedValue.applyDimension(2, 4.0f , this.context.getResources().getDisplayMetrics())));
    }

}
