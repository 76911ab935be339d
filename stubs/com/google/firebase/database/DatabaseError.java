// Stand-in for the Firebase Realtime Database client's DatabaseError (only the type is used).
package com.google.firebase.database;

public class DatabaseError {
}
