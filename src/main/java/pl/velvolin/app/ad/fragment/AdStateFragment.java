package pl.velvolin.app.ad.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment without a view that holds the ad page's state bundle, and keeps it across recreation in
 * its own saved state.
 */
public class AdStateFragment extends Fragment {

    private Bundle state = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundle saved = savedInstanceState.getBundle("ad_state");
            if (saved != null) {
                state = saved;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("ad_state", state);
    }

    public Bundle getState() {
        return state;
    }
}
