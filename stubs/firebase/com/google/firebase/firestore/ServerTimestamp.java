// Stand-in for com.google.firebase.firestore.ServerTimestamp (firebase-firestore): marks a Date
// field that the server fills when an object is written. The app writes maps only (with
// FieldValue.serverTimestamp()), so here the mark is only carried.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {
}
