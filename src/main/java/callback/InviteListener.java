package callback;

import com.free.base.bean.response.InviteRankResponse;

/**
 * Progress of the invite rank request; onError carries the error code and message.
 */
public interface InviteListener {
    void onStart();

    void onSuccess(InviteRankResponse response);

    void onError(String code, String msg);
}
