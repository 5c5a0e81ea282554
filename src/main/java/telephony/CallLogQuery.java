package telephony;

import com.free.base.bean.CallLogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the call-log groups (one CallLogInfo per number, most recent first) from the stored call
 * records. Blocking: call it off the main thread.
 */
public final class CallLogQuery {

    public static List<CallLogInfo> queryAll() {
        // TODO-SKELETON issue 3
        return new ArrayList<>();
    }

    /**
     * The groups whose name or number contains the keyword.
     */
    public static List<CallLogInfo> queryByKeyword(String keyword) {
        // TODO-SKELETON issue 3
        return new ArrayList<>();
    }
}
