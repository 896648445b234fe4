/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.dradafen.smart.manager.cmd.bean;

public class CommandBeanStub {
}
