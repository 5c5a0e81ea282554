/*
 * Each view creation builds a new AdView from the unit id in the arguments, colours it from
 * AdManager's settings and starts a load. onDestroyView destroys that AdView, so a recreated view
 * loads a new ad.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad for a screen's ad container. It stays hidden until its ad has loaded.
 */
public class BannerAdFragment extends Fragment {
    private AdView adView;

    /**
     * The unit id travels in the arguments so the fragment still has it when the system recreates
     * it. Creating the fragment any other way makes requireArguments throw.
     */
    public static BannerAdFragment newInstance(String adUnitId) {
        BannerAdFragment fragment = new BannerAdFragment();
        Bundle args = new Bundle();
        args.putString("ad_unit_id", adUnitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adView = new AdView(requireContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(requireArguments().getString("ad_unit_id"));
        // Before AdManager.init this colour is 0, which is fully transparent.
        adView.setBackgroundColor(AdManager.getSettings().getBackgroundColor());
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
