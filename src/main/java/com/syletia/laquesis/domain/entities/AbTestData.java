/*
 * Holds one parsed set of test definitions together with two refresh intervals in minutes. The
 * constructor replaces each null list with a new empty ArrayList, so the getters never return null
 * and callers can iterate without checks. Lists passed in are kept as given, not copied, and the
 * getters hand out those same lists.
 */
package com.syletia.laquesis.domain.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Test definitions for this device: the assigned tests, the flags, the banned flags and the update
 * intervals.
 */
public class AbTestData {

    /**
     * Fallback intervals: 60 minutes for the regular refresh and 15 for the foreground one.
     * Nothing in this class applies them; the constructor stores whatever values it is given.
     */
    public static final int DEFAULT_NEXT_UPDATE_IN_MINUTES = 60;
    public static final int DEFAULT_NEXT_FOREGROUND_UPDATE_IN_MINUTES = 15;

    private List<AbTest> tests;
    private List<Flag> flags;
    private List<Flag> bannedFlags;
    private int nextUpdateInMinutes;
    private int nextForegroundUpdateInMinutes;

    public AbTestData(List<AbTest> tests, List<Flag> flags, List<Flag> bannedFlags, int nextUpdateInMinutes,
                      int nextForegroundUpdateInMinutes) {
        this.tests = tests != null ? tests : new ArrayList<>();
        this.flags = flags != null ? flags : new ArrayList<>();
        this.bannedFlags = bannedFlags != null ? bannedFlags : new ArrayList<>();
        this.nextUpdateInMinutes = nextUpdateInMinutes;
        this.nextForegroundUpdateInMinutes = nextForegroundUpdateInMinutes;
    }

    public List<AbTest> getTests() {
        return tests;
    }

    public List<Flag> getFlags() {
        return flags;
    }

    public List<Flag> getBannedFlags() {
        return bannedFlags;
    }

    public int getNextUpdateInMinutes() {
        return nextUpdateInMinutes;
    }

    public int getNextForegroundUpdateInMinutes() {
        return nextForegroundUpdateInMinutes;
    }
}
