/*
 * Decodes a GIF from a raw resource into a Movie and plays it on a loop, centred in the view.
 * setMovieResource loads the frames and resets the start time. onMeasure sizes the view to the
 * movie within the parent's limits. onDraw picks the frame from the time since the first draw and
 * asks for another frame while the movie has a duration.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from a raw resource, in a loop, centred in the view.
 */
public class GifView extends View {

    private Movie movie;

    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int rawResId) {
        movie = Movie.decodeStream(getResources().openRawResource(rawResId));
        // Zero means not started, so the next onDraw takes its own time as the start and a new
        // movie plays from its first frame.
        movieStart = 0;
        // The new movie's size can differ, so layout is requested again before the next draw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // The elapsed time wraps modulo the duration so the GIF loops: with a duration of 1000 ms
        // and 2500 ms elapsed, the frame time is 500. A zero duration always shows time 0, which
        // also keeps the modulo from dividing by zero.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        if (duration > 0) {
            // Only a movie with a duration keeps asking for frames; a still one is drawn once per
            // invalidation.
            postInvalidateOnAnimation();
        }
    }
}
