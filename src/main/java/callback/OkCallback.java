package callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An OkHttp callback that sorts each result into a 2xx response (onSuccess), another HTTP status
 * (onFailure) or a transport failure (onError), and then calls onFinish.
 */
public abstract class OkCallback implements Callback {

    public abstract void onSuccess(Response response);

    public abstract void onFailure(Response response);

    public abstract void onError(Exception e);

    public void onFinish() {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // TODO-SKELETON
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // TODO-SKELETON
    }
}
