/*
 * Empty data type that serves as the item type of lock user lists.
 */
package com.dradafen.iot.view.device.lock.bean;

public class LockUserBean {
}
