/*
 * Builds a centred text view with the unreachable-network icon above the text. The error kind
 * travels in the fragment arguments, so newInstance is the way to create it, and the kind survives
 * when the fragment is recreated.
 */
package fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.free.base.R;

/**
 * A full-size error notice with an icon: the network is unreachable, or the server could not be
 * reached.
 */
public class ErrorFragment extends Fragment {
    public static final int ERROR_NETWORK = 0;
    public static final int ERROR_SERVER = 1;
    private static final String KEY_ERROR_TYPE = "error_type";

    public static ErrorFragment newInstance(int errorType) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ERROR_TYPE, errorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_network_unreachable, 0, 0);
        // requireArguments throws when the fragment was not made by newInstance. Any kind other
        // than ERROR_SERVER, unknown values included, shows the network text, and the icon is the
        // same for both kinds.
        boolean serverError = requireArguments().getInt(KEY_ERROR_TYPE) == ERROR_SERVER;
        view.setText(serverError ? R.string.server_connection_error : R.string.network_unreachable_tips);
        return view;
    }
}
