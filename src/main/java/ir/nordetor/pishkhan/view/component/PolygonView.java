package ir.nordetor.pishkhan.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its image clipped to a regular hexagon with a corner at the top.
 */
public class PolygonView extends AppCompatImageView {
    private static final int CORNERS = 6;
    private final Path polygon = new Path();

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The smaller side sets the radius so the hexagon fits the view. For example, 200x100
        // gives radius 50, centred at (100, 50).
        float radius = Math.min(width, height) / 2f;
        polygon.reset();
        for (int i = 0; i < CORNERS; i++) {
            // The -90° offset puts the first corner straight up. With y growing downward, the
            // corners then step 60° clockwise.
            double angle = 2 * Math.PI * i / CORNERS - Math.PI / 2;
            float x = width / 2f + (float) (radius * Math.cos(angle));
            float y = height / 2f + (float) (radius * Math.sin(angle));
            if (i == 0) {
                polygon.moveTo(x, y);
            } else {
                polygon.lineTo(x, y);
            }
        }
        polygon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip to this view's own image.
        canvas.save();
        canvas.clipPath(polygon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
