package com.a.a;

/**
 * Stand-in for the crash-reporting kit (a service, not rebuilt here; see a.a.a.a.d).
 */
public class a_2 {
}
