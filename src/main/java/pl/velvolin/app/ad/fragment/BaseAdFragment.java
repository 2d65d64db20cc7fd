package pl.velvolin.app.ad.fragment;

/**
 * Base of the ad page fragment: gives it its Hilt component, through which its fields are injected.
 */
public abstract class BaseAdFragment extends Hilt_BaseAdFragment {
}
