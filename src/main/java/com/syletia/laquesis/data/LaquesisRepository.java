/*
 * Stores tests, flags, banned flags and surveys as JSON strings under fixed preference keys, and
 * reads and writes each list whole on every change. fetchDefinitions makes its network calls
 * outside the lock, then, holding the lock on this instance, carries over each known test's
 * executed state before overwriting the stored lists. Public members synchronize on the instance,
 * and the private survey helpers run only inside that lock. Surveys and their id entries are kept
 * as two lists in the same order, which deleteSurvey relies on.
 */
package com.syletia.laquesis.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletia.laquesis.data.local.PreferencesManager;
import com.syletia.laquesis.data.local.entities.SurveyIdEntity;
import com.syletia.laquesis.data.local.entities.SurveyLocalEntity;
import com.syletia.laquesis.data.local.mappers.SurveyDataEntityMapper;
import com.syletia.laquesis.data.local.mappers.SurveyIdMapper;
import com.syletia.laquesis.data.remote.LaquesisRemoteDataSource;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.entities.Channel;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.entities.SurveyId;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Definitions and surveys: fetched from the service, kept in PreferencesManager as JSON.
 */
public class LaquesisRepository {

    private static final String TESTS = "active_tests";
    private static final String FLAGS = "flags";
    private static final String BANNED_FLAGS = "banned_flags";
    private static final String SURVEYS = "surveys";
    private static final String SURVEY_IDS = "survey_ids";

    private final LaquesisRemoteDataSource remote;
    private final Channel channel;
    private final Gson gson = new Gson();

    public LaquesisRepository(LaquesisRemoteDataSource remote, Channel channel) {
        this.remote = remote;
        this.channel = channel;
    }

    /**
     * A missing key, or JSON that parses to null, yields a fresh empty list, so callers never get
     * null.
     */
    private <T> List<T> read(String key, Type type) {
        String json = PreferencesManager.getString(key);
        List<T> list = json != null ? gson.fromJson(json, type) : null;
        return list != null ? list : new ArrayList<>();
    }

    private void write(String key, Object value) {
        PreferencesManager.putString(key, gson.toJson(value));
    }

    /**
     * The stored definitions.
     */
    public synchronized AbTestData getLocalDefinitions() {
        // Only the two update intervals come from the stored config; the lists are read from their
        // own keys.
        AbTestData config = PreferencesManager.getAbTestDataConfig();
        return new AbTestData(getActiveTests(), getFlags(), getBannedFlags(), config.getNextUpdateInMinutes(),
                config.getNextForegroundUpdateInMinutes());
    }

    /**
     * Fetches this device's definitions and its surveys, and stores them.
     */
    public AbTestData fetchDefinitions() throws IOException {
        String deviceId = PreferencesManager.getDeviceId();
        // Both requests finish before the lock is taken, so slow network calls do not block
        // readers, and an IOException from either leaves storage untouched.
        AbTestData data = remote.fetchDefinitions(deviceId, channel);
        List<SurveyLocalEntity> surveys = remote.fetchSurveys(deviceId, Locale.getDefault().getLanguage());
        synchronized (this) {
            List<AbTest> previous = getActiveTests();
            for (AbTest test : data.getTests()) {
                // Tests are matched with AbTest.equals; a test seen before keeps its executed
                // flag, and a new one keeps what the fetch gave it.
                int index = previous.indexOf(test);
                if (index >= 0) test.setExecuted(previous.get(index).isExecuted());
            }
            write(TESTS, data.getTests());
            write(FLAGS, data.getFlags());
            write(BANNED_FLAGS, data.getBannedFlags());
            PreferencesManager.setAbTestDataConfig(data);
            // Surveys are replaced in the same locked step, so the synchronized readers never see
            // new definitions alongside old surveys.
            saveSurveys(surveys);
        }
        return data;
    }

    public synchronized List<AbTest> getActiveTests() {
        return read(TESTS, new TypeToken<List<AbTest>>() {
        }.getType());
    }

    public synchronized void setActiveTests(List<AbTest> tests) {
        write(TESTS, tests);
    }

    public synchronized List<Flag> getFlags() {
        return read(FLAGS, new TypeToken<List<Flag>>() {
        }.getType());
    }

    /**
     * Replaces the stored flags of the same names; flags not stored yet are added.
     */
    public synchronized void updateFlags(List<Flag> flags) {
        // An incoming flag removes every stored flag with the same name and channel and is
        // appended at the end; e.g. stored [a, b] and input [a'] give [b, a']. A later duplicate
        // in the input replaces an earlier one.
        List<Flag> stored = getFlags();
        for (Flag flag : flags) {
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).getName().equals(flag.getName()) && stored.get(i).getChannel() == flag.getChannel()) {
                    stored.remove(i);
                }
            }
            stored.add(flag);
        }
        write(FLAGS, stored);
    }

    public synchronized List<Flag> getBannedFlags() {
        return read(BANNED_FLAGS, new TypeToken<List<Flag>>() {
        }.getType());
    }

    public synchronized void insertBannedFlags(List<Flag> flags) {
        List<Flag> stored = getBannedFlags();
        for (Flag flag : flags) {
            // Duplicates are judged by Flag.equals, so a flag already banned is not added twice
            // and the first-insertion order is kept.
            if (!stored.contains(flag)) stored.add(flag);
        }
        write(BANNED_FLAGS, stored);
    }

    private void saveSurveys(List<SurveyLocalEntity> surveys) {
        List<SurveyIdEntity> ids = new ArrayList<>();
        // Every id entry of one save carries the same timestamp, and entries are written in survey
        // order.
        long now = System.currentTimeMillis();
        for (SurveyLocalEntity survey : surveys) {
            ids.add(new SurveyIdEntity(survey.getId(), now, survey.getTriggers()));
        }
        write(SURVEYS, surveys);
        write(SURVEY_IDS, ids);
    }

    /**
     * Called only from synchronized methods, so it runs under the repository lock.
     */
    private List<SurveyLocalEntity> getLocalSurveys() {
        return read(SURVEYS, new TypeToken<List<SurveyLocalEntity>>() {
        }.getType());
    }

    public synchronized List<SurveyId> getSurveyIds() {
        List<SurveyIdEntity> ids = read(SURVEY_IDS, new TypeToken<List<SurveyIdEntity>>() {
        }.getType());
        return SurveyIdMapper.getInstance().toDomainEntityList(ids);
    }

    public synchronized SurveyData getSurvey(String surveyId) {
        for (SurveyLocalEntity survey : getLocalSurveys()) {
            // Linear search by id, with null when no stored survey matches; the mapper works on
            // lists, so the one survey is wrapped and the first result taken.
            if (survey.getId().equals(surveyId)) {
                return SurveyDataEntityMapper.getInstance().toDomainEntities(java.util.Collections.singletonList(survey)).get(0);
            }
        }
        return null;
    }

    public synchronized void deleteSurvey(String surveyId) {
        List<SurveyLocalEntity> surveys = getLocalSurveys();
        List<SurveyIdEntity> ids = read(SURVEY_IDS, new TypeToken<List<SurveyIdEntity>>() {
        }.getType());
        List<SurveyLocalEntity> kept = new ArrayList<>();
        List<SurveyIdEntity> keptIds = new ArrayList<>();
        for (int i = 0; i < surveys.size(); i++) {
            SurveyLocalEntity survey = surveys.get(i);
            if (survey.getId().equals(surveyId)) continue;
            kept.add(survey);
            // The id entry at the same index is kept, as saveSurveys writes both lists in the same
            // order; if the id list is shorter, a new entry stamped with the current time is made.
            keptIds.add(i < ids.size() ? ids.get(i)
                    : new SurveyIdEntity(survey.getId(), System.currentTimeMillis(), survey.getTriggers()));
        }
        write(SURVEYS, kept);
        write(SURVEY_IDS, keptIds);
    }
}
