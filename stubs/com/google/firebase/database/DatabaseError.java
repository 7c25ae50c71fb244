/*
 * Replacement for the Firebase Realtime Database error: the in-memory tree never fails a read,
 * so it only carries a message.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
