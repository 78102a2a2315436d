// Stand-in for Firebase's Kotlin entry point (not served here).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
