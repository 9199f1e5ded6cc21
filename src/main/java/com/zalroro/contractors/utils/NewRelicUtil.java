package com.zalroro.contractors.utils;

import com.newrelic.agent.android.NewRelic;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for New Relic user attributes and events.
 */
public class NewRelicUtil {

    /**
     * These keys are shared by the set and remove methods, so changing one here changes both.
     */
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_EMAIL = "email";

    /**
     * @param userID        : contractor user id
     * @param contractorEmail : User Email
     */
    public static void updateUserAttributes(String userID, String contractorEmail) {

        NewRelic.setAttribute(KEY_USER_ID, userID);
        NewRelic.setAttribute(KEY_EMAIL, contractorEmail);
    }


    /**
     * reset user attributes in new relic
     */
    public static void removeUserAttributes() {

        NewRelic.removeAttribute(KEY_USER_ID);
        NewRelic.removeAttribute(KEY_EMAIL);
    }


    /**
     * @param throwable : exception
     */
    public static void logException(Throwable throwable) {

        // getMessage() may be null. HashMap accepts a null value, so the event is still recorded.
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put("message", throwable.getMessage());
        eventAttributes.put("info", throwable.toString());

        // Create a New Relic event reflecting this exception.
        NewRelic.recordEvent("CaughtException", eventAttributes);
    }

    /**
     * The event name is also the only attribute key. For example, logData("login", "ok") records
     * event "login" with {"login": "ok"}.
     */
    public static void logData(String eventName, String value) {

        HashMap<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(eventName, value);

        NewRelic.recordCustomEvent(eventName, eventAttributes);
    }

}
