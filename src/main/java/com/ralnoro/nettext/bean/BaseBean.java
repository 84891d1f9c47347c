/*
 * Empty abstract parent whose only effect is to make every subclass Serializable.
 */
package com.ralnoro.nettext.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
}
