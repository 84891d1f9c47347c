package com.google.b.a.d.a;

/**
 * Plain stand-in for the Google client's JSON factory (an outside service that can't run here):
 * the Drive stand-in (com.google.b.b.a) parses no JSON, so it only has to exist.
 */
public class a_2 {
}
