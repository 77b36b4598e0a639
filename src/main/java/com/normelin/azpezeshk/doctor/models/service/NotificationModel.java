/*
 * Builds a push request body. RequestModel combines a Data payload, a Notification display part
 * and a topic target, and TokenRequestModel carries a device token with os and type strings.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class NotificationModel {
    public static class Data {

        String deepLink;
        String url;

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public static class Notification {

        /**
         * sound has no setter and the constructor skips it, so it stays null.
         */
        String sound;
        String title;
        String body;
        /**
         * Uses a snake-case field name, so a serializer working from field names emits the key
         * exactly as written.
         */
        boolean mutable_content;

        public Notification(String title, String body, boolean mutable_content) {
            this.title = title;
            this.body = body;
            this.mutable_content = mutable_content;
        }

    }

    public static class ResultModel {
        private long message_id;
    }

    public static class RequestModel {
        Data data;
        Notification notification;
        String to;

        public void setData(Data data) {
            this.data = data;
        }

        public void setNotification(Notification notification) {
            this.notification = notification;
        }

        /**
         * Prefixes the argument, so setTo("news") stores "/topics/news". Pass the bare topic name;
         * an already prefixed one would be prefixed twice.
         */
        public void setTo(String topic) {
            this.to = "/topics/" + topic;

        }
    }

    public static class TokenRequestModel {

        private String fcmToken;
        private String os;
        private String type;

        public void setFcmToken(String fcmToken) {
            this.fcmToken = fcmToken;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setType(String type) {
            this.type = type;
        }


    }
}
