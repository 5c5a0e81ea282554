/*
 * Fragment base that can show a network-unreachable dialog offering to open Wi-Fi settings. The
 * show method does nothing unless the fragment is attached to an activity, and the dialog is kept
 * in a field so onDestroyView can dismiss it when the view is torn down.
 */
package app.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.free.base.R;

import dialog.ConfirmDialog2;

public class NetworkErrorFragment extends Fragment {
    private ConfirmDialog2 networkDialog;

    public void showNetworkUnreachableDialog() {
        FragmentActivity activity = getActivity();
        // A detached or not-yet-added fragment has no activity to build the dialog with, so the
        // call is ignored.
        if (activity == null || !isAdded()) {
            return;
        }
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_network_unreachable);
        builder.setMessage(R.string.network_unreachable_tips);
        builder.setShowNegativeButton(true);
        builder.setPositiveText(R.string.network_go_check);
        builder.setNegativeText(R.string.cancel);
        builder.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // This is the fragment's startActivity, which needs the fragment to still be
                // attached when the button is tapped.
                startActivity(intent);
            }
        });
        networkDialog = builder.build();
        networkDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }
}
