// Stand-in for the Firebase Realtime Database client (not served here). It reads nodes over the
// database's REST form from the server named by the system property love.server.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The root node.
     */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
