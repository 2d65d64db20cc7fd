package pl.velvolin.profile.login.steps;

import com.norravia.common.captcha.ReCaptchaAction;

/* Lookup table from ReCaptchaAction ordinals to switch case indices. */
public final class ReCaptchaActionSwitchMap {
    /**
     * Only LOGIN has a case (1); every other ReCaptchaAction ordinal stays 0 and takes the default
     * path.
     */
    public static final int[] $SwitchMap$com$olx$common$captcha$ReCaptchaAction = new int[ReCaptchaAction.values().length];

    static {
        $SwitchMap$com$olx$common$captcha$ReCaptchaAction[ReCaptchaAction.LOGIN.ordinal()] = 1;
    }
}
