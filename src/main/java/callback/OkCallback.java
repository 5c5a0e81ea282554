/*
 * Subclasses implement the three outcome methods and may override onFinish. OkHttp calls
 * onResponse or onFailure(Call, IOException), and each ends in exactly one outcome plus onFinish.
 */
package callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp callback that sorts each result into a 2xx response (onSuccess), another HTTP status
 * (onFailure) or a transport failure (onError), and then calls onFinish. The body is read on
 * OkHttp's thread, so response.body().string() in onSuccess does no network I/O; all four
 * methods run on the main thread.
 */
public abstract class OkCallback implements Callback {
    public abstract void onSuccess(Response response);

    public abstract void onFailure(Response response);

    public abstract void onError(Exception e);

    public void onFinish() {
    }

    @Override
    public void onResponse(Call call, Response response) {
        final Response buffered;
        try {
            ResponseBody body = response.body();
            // The body is copied into memory and the original response is closed, so the
            // connection is released before the main-thread handlers run.
            buffered = response.newBuilder()
                    .body(ResponseBody.create(body.contentType(), body.bytes()))
                    .build();
        } catch (IOException e) {
            // A failure while reading is treated like a transport failure, so it ends in onError
            // and then onFinish.
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // isSuccessful is true only for codes 200 to 299, so a 304 or a 404 goes to
                // onFailure.
                if (buffered.isSuccessful()) {
                    onSuccess(buffered);
                } else {
                    onFailure(buffered);
                }
                onFinish();
            }
        });
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onError(e);
                onFinish();
            }
        });
    }
}
