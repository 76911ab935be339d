// Stand-in for the Firebase Realtime Database client's ChildEventListener (only the type is used).
package com.google.firebase.database;

public interface ChildEventListener {
}
