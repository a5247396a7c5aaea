/*
 * Draws a launch screen centred in the view: a faint full ring, a brighter arc that rotates around
 * it, the app icon inside the ring and the app name below it. Ink and accent colours depend on the
 * dark flag. The arc animator is created when the view is attached and cancelled on detach or
 * through release, and each frame stores the angle and redraws.
 */
package chat.anova.standalone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class StartupView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable logo;
    private final int ink;
    private final int accent;
    /**
     * Geometry is in dp and the label size is in sp, so the layout scales with screen density and
     * the user's font scale.
     */
    private final float dp = getResources().getDisplayMetrics().density;
    private final float sp = getResources().getDisplayMetrics().scaledDensity;
    private ValueAnimator spin;
    /**
     * Angles follow Canvas.drawArc, which measures degrees clockwise from three o'clock, so -90
     * puts the arc's start at the top.
     */
    private float rotation = -90f;

    StartupView(Context context, boolean dark, int background) {
        super(context);
        ink = dark ? 0xfff0edf5 : 0xff252035;
        accent = dark ? 0xffbfa5ff : 0xff6d49bd;
        setBackgroundColor(background);
        setContentDescription("Загрузка «Ановы»");
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // getIdentifier returns 0 when the resource is missing. logo is then null, and only the
        // ring and the text are drawn.
        int id = getResources().getIdentifier("anova", "mipmap", context.getPackageName());
        logo = id == 0 ? null : context.getDrawable(id);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Do not animate the launch screen when the platform disables animators.
        if (!ValueAnimator.areAnimatorsEnabled()) return;
        // A sweep from -90 to 270 is exactly one turn per 1250 ms cycle. The linear interpolator
        // keeps the speed constant, so restarts don't jump.
        spin = ValueAnimator.ofFloat(-90f, 270f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(1250);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        spin.start();
    }

    @Override protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Nulling the field lets a later attach build a fresh animator, and calling release again does
     * nothing.
     */
    void release() {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(accent);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.4f * dp);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // setColor left the accent fully opaque. Alpha 45 of 255 dims the background track, and
        // alpha 255 restores full strength for the arc.
        paint.setAlpha(45);
        canvas.drawCircle(cx, cy, 49f * dp, paint);
        paint.setAlpha(255);
        // The 104-degree arc shares the 49 dp track radius and starts at the current animated
        // angle.
        canvas.drawArc(cx - 49f * dp, cy - 49f * dp, cx + 49f * dp, cy + 49f * dp, rotation, 104f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        if (logo != null) {
            // The 78 dp logo square sits inside the ring's 98 dp diameter.
            logo.setBounds(Math.round(cx - 39f * dp), Math.round(cy - 39f * dp), Math.round(cx + 39f * dp), Math.round(cy + 39f * dp));
            logo.draw(canvas);
        }
        paint.setColor(ink);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(25f * sp);
        // The baseline sits 88 dp below centre, clear of the ring's 49 dp radius.
        canvas.drawText("Анова", cx, cy + 88f * dp, paint);
    }
}
