/*
 * Marker interface with no members.
 */
package com.galvalin.activity.phone.customview;

interface PageDecor {
}
