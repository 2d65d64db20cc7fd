package app.push;

import app.log2.PlushLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The single purpose of this class is to save custom layouts which will be associated to
 * a specific push type
 */
public class PushLayoutRegistry {

    /**
     * Keeps insertion order. A layout's name is its key, so each name maps to at most one layout.
     */
    protected Map<String, PushLayout> layouts;

    public PushLayoutRegistry() {
        this.layouts = new LinkedHashMap<>();
    }

    /**
     * This method will add the provided Push Layouts to a registry from where later on can be
     * retrieved
     *
     * @param layouts - the layouts you want to add
     */
    public void register(PushLayout... layouts) {
        // Null entries are skipped. A repeated name logs a warning and the later layout wins, also
        // within a single call.
        for (PushLayout pLayout : layouts) {
            if (pLayout != null) {
                if (this.layouts.containsKey(pLayout.getLayoutName())) {
                    PlushLog.logWarningTag("Custom xml layout id '"
                            + pLayout.getLayoutName() + "' already exists, it will be replaced with the specified layout");
                }
                this.layouts.put(pLayout.getLayoutName(), pLayout);
            }
        }
    }

    /**
     * Returns null for names that were never registered.
     */
    public PushLayout get(String layoutName) {
        if (layouts.containsKey(layoutName)) {
            return layouts.get(layoutName);
        }
        return null;
    }

    public boolean contains(String layoutName) {
        return layouts.containsKey(layoutName);
    }


}
