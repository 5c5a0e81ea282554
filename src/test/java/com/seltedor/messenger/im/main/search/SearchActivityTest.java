package com.seltedor.messenger.im.main.search;

import static com.seltedor.messenger.im.main.call.FragmentCallLogsTest.await;
import static com.seltedor.messenger.im.main.call.FragmentCallLogsTest.saveCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.model.CallRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Live search over the stored calls, and the detail list its "more" footer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The names shown in a result list, header and footer left out. */
    private static List<String> names(SearchActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void findsCallsByDigitsAndMoreShowsThemAll() {
        App.getBoxStore().boxFor(CallRecord.class).removeAll();
        saveCall("Ann", "+14155550101", "US", 40);
        saveCall("Ben", "+14155550102", "US", 30);
        saveCall("Cid", "+14155550103", "US", 20);
        saveCall("Dan", "+14155550104", "US", 10);
        saveCall("Eve", "+442079460958", "GB", 5);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("555");
        await(() -> names(search, R.id.call_list_view).size() == 3);
        assertEquals(List.of("Dan", "Cid", "Ben"), names(search, R.id.call_list_view));
        assertEquals(View.GONE, search.findViewById(R.id.search_placeholder_view).getVisibility());

        View footer = search.findViewById(R.id.call_list_view).findViewById(R.id.tv_footer_msg);
        ((View) footer.getParent()).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        SearchActivity detail = Robolectric.buildActivity(SearchActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Dan", "Cid", "Ben", "Ann"), names(detail, R.id.call_list_view));
        assertEquals("555", ((EditText) detail.findViewById(R.id.et_search)).getText().toString());

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }
}
