package com.google.android.gms.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the ads library's marker annotation on its classes.
 */
@Retention(RetentionPolicy.CLASS)
public @interface wh {
}
