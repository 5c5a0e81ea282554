package com.seltedor.messenger.im.main.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IapActivityTest {

    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void shopListsThePacksInCreditOrder() {
        IapActivity shop = Robolectric.buildActivity(IapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("21,000", "35,000", "70,000", "210,000"), shown(list, R.id.coins_view));
        assertEquals(Arrays.asList("$2.99", "$4.99", "$9.99", "$29.99"), shown(list, R.id.price_view));
    }
}
