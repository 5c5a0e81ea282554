package callback;

import com.free.base.bean.response.RatesResponse;

/**
 * Progress of the call rates request; onError carries the error code and message.
 */
public interface RatesListener {
    void onStart();

    void onSuccess(RatesResponse response);

    void onError(String code, String msg);
}
