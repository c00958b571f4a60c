/*
 * Gives each searchable header field its own test of a message against a query value; IndexQuery
 * calls these through IndexField.
 */
package ru.pelraro.mailbox.content.cache;

import ru.pelraro.mailbox.content.MailMessage;

/**
 * The fields of the message headers that the store can be searched by. Text fields match when
 * they contain the value, in any case; DATE matches a message from that date on.
 */
public enum CacheIndexField implements IndexField<MailMessage, Object> {
    ACCOUNT {
        @Override
        public boolean matches(MailMessage message, Object value) {
            // The value must not be null, since equals is called on it.
            return value.equals(message.getAccount());
        }
    },
    FOLDER {
        @Override
        public boolean matches(MailMessage message, Object value) {
            // getFolderId is boxed to a Long, so the value must be a Long: Integer 5 never equals
            // Long 5.
            return value.equals(message.getFolderId());
        }
    },
    FROM {
        @Override
        public boolean matches(MailMessage message, Object value) {
            return contains(message.getFrom(), value);
        }
    },
    SUBJECT {
        @Override
        public boolean matches(MailMessage message, Object value) {
            return contains(message.getSubject(), value);
        }
    },
    UNREAD {
        @Override
        public boolean matches(MailMessage message, Object value) {
            return value.equals(message.isUnread());
        }
    },
    ATTACHMENTS {
        @Override
        public boolean matches(MailMessage message, Object value) {
            return value.equals(message.hasAttachments());
        }
    },
    DATE {
        @Override
        public boolean matches(MailMessage message, Object value) {
            // The value must be a Long; a message dated 1000 matches the value 1000 but not 1001.
            return message.getDate() >= (Long) value;
        }
    },
    CATEGORY {
        @Override
        public boolean matches(MailMessage message, Object value) {
            return value.equals(message.getCategory());
        }
    };

    private static boolean contains(String text, Object value) {
        // Lower-cases both sides with the default locale, so "Hello World" matches "world"; a null
        // field never matches, and the value must be a String.
        return text != null && text.toLowerCase().contains(((String) value).toLowerCase());
    }
}
