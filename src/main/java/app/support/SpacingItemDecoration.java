package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.m_2;

public final class SpacingItemDecoration extends m_2 {

    public final Context context;

    public SpacingItemDecoration(Context context, Context Context) {
        super(context);
        this.context = Context;
    }

    @Override
    public final void d(final Rect rect, final View view) {
        rect.bottom = (rect.top = (int)Math.ceil(TypedValue.applyDimension(2, 4.0f , this.context.getResources().getDisplayMetrics())));
    }

}
