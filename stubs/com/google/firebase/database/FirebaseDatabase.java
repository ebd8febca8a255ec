// Stand-in for Firebase Realtime Database's FirebaseDatabase (not the real library): the database is a JSON
// document at the URL in system property "firebase.database.url" (file: or loopback http:).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Any path is accepted here; Firebase rejects invalid characters.
        return new DatabaseReference(path);
    }
}
