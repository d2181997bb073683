/* Stand-in for Firebase Cloud Messaging, which is not served here: a message made from an Intent's extras. */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    /** The sender. */
    public String a() {
        return from;
    }

    /** The data payload. */
    public Map<String, String> b() {
        return data;
    }

    /** The notification payload, or null when there is none. */
    public Notification c() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
