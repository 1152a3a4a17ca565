/*
 * Relabels the button on every rating change, whether the user made it or code did.
 */
package app.ui;

import android.widget.Button;
import android.widget.RatingBar;

public final class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    public final Button ratingButton;

    public RatingChangeListener(Button ratingButton) {
        this.ratingButton = ratingButton;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: a rating of 3.0 gives "Submit your opinion" and 3.5 gives "Rate Us".
        ratingButton.setText(rating <= 3 ? "Submit your opinion" : "Rate Us");
    }

}
