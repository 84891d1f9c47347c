/*
 * Holds a page's adapter object, position, scrolling flag, offset and weight.
 */
package com.galvalin.activity.phone.customview;

class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float offset;
    float weight;
}
