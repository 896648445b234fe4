/*
 * Message body node holding only a product class number.
 */
package com.dradafen.iot.data.cmd;

public class Body {
    public int productClass;
}
