/*
 * Stand-in for Facebook Audience Network's error (an ad service, not rebuilt): the stand-in
 * never fails a load, so none is ever made; it only names the message the listener reads.
 */
package com.facebook.ads;

public abstract class AdError {
    public abstract String getErrorMessage();
}
