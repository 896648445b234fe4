package com.dradafen.iot.data.cmd;

/**
 * 说明：附加信息节点
 */

public class Append {
}
