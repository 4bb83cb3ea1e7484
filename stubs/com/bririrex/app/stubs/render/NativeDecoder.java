package com.bririrex.app.stubs.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Stands for the native video decoder: a plain stand-in. It reads a stream's one-line header
 * {"width","height","duration" (ms, -1 live),"start" (device seconds, -1 live)} from an http(s)
 * address (the dashcam stand-in's streams) or a file:// clip (the first line of a downloaded
 * clip), then reports a frame every 40 ms with its time, and draws a plain frame: a dark picture
 * with the frame's time.
 */
public class NativeDecoder {

    /** A live frame's time. */
    public static final long LIVE_TIME = Integer.MAX_VALUE;

    public interface Callback {
        void onBuffering(int percent);

        void onPrepared(int width, int height, long durationMs);

        void onFrame(long positionMs, long frameTime);

        void onCompletion();

        void onError(String message);
    }

    private final Callback callback;
    private final Paint paint = new Paint();
    private volatile boolean closed;
    private volatile boolean paused;
    private volatile long position;
    private volatile long frameTime = -1;
    private long start = -1;
    private long duration = -1;

    public NativeDecoder(Callback callback) {
        this.callback = callback;
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
    }

    public void open(final String uri) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode(uri);
            }
        }, "native_decoder");
        thread.setDaemon(true);
        thread.start();
    }

    private void decode(String uri) {
        JSONObject header;
        boolean network = !uri.startsWith("file://");
        if (network) {
            callback.onBuffering(0);
        }
        try (InputStream in = network ? new URL(uri).openStream()
                : new FileInputStream(uri.substring("file://".length()))) {
            header = new JSONObject(new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine());
        } catch (Exception e) {
            if (!closed) {
                callback.onError(String.valueOf(e));
            }
            return;
        }
        if (network) {
            callback.onBuffering(100);
        }
        start = header.optLong("start", -1);
        duration = header.optLong("duration", -1);
        callback.onPrepared(header.optInt("width"), header.optInt("height"), duration);
        while (!closed) {
            if (!paused) {
                frameTime = start < 0 ? LIVE_TIME : start + position / 1000;
                callback.onFrame(position, frameTime);
                if (duration >= 0 && position >= duration) {
                    callback.onCompletion();
                    return;
                }
                position = duration >= 0 ? Math.min(position + 40, duration) : position + 40;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seek(long positionMs) {
        position = positionMs;
    }

    public long getPosition() {
        return position;
    }

    public void close() {
        closed = true;
    }

    /** The plain frame: dark grey with the frame's time. */
    public void drawFrame(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(40, 44, 52));
        if (frameTime >= 0) {
            canvas.drawText(frameTime == LIVE_TIME ? "LIVE" : String.valueOf(frameTime), 16, height - 16, paint);
        }
    }
}
