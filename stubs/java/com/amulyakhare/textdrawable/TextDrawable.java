// Stand-in for the TextDrawable library (it cannot be fetched here). A small working replacement
// with only what the app calls: builder().buildRound(text, color) gives a Drawable that fills its
// bounds with a solid circle of the colour and draws the text in white, centred on it. No other
// shapes, fonts or borders.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    final String text;
    final Paint textPaint;

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        this.text = text;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns a builder for a new drawable.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Draws the circle, then the text centred on it at half the shorter side of the bounds. With
     * no intrinsic size the drawable takes whatever bounds it is given (an ImageView's full size).
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Shift the baseline so the glyphs' vertical middle sits on the centre
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    public static class Builder {

        private Builder() {
        }

        /**
         * Returns a round drawable of the given colour showing the text.
         */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
