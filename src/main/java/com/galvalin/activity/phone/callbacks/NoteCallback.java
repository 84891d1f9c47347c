/*
 * Contract with a reset method and a write method taking a StringBuilder and an int request code.
 */
package com.galvalin.activity.phone.callbacks;

public interface NoteCallback {

    public abstract void reset();

    public abstract void write(StringBuilder text, int requestCode);
}
