/*
 * Replacement for the Firebase Realtime Database error: the in-memory tree never fails a read,
 * so none is ever made; it only names the message the listener reads.
 */
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}
