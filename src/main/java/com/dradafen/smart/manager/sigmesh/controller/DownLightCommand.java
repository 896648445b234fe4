/*
 * Builds byte frames for down-light mesh commands: each public method packs its values into a
 * payload and passes it, with getAddress's address bytes and an opcode, to
 * MeshCommandProtocol.cmd, returning that frame unsent. Several setters switch opcode when isGroup
 * reports a group address, so callers need not branch themselves. Byte order of multi-byte values
 * differs from command to command.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

public class DownLightCommand {
    private static final String TAG = "DownLightCmd";

    /**
     * Splits the low 16 bits into little-endian order, low byte first, dropping any higher bits;
     * 0xC001 gives {0x01, 0xC0}.
     */
    private static byte[] getAddress(int address) {
        byte[] addressB = new byte[2];
        addressB[1] = (byte) ((address >> 8) & 0xFF);
        addressB[0] = (byte) (address & 0xFF);
        return addressB;
    }

    // Group addresses start at 0xC000
    public static boolean isGroup(int address) {
        return address >= 0xc000;
    }

    public static byte[] getState(int address, int dev_id) {
        byte DEV_STATE = (byte) 0xE4;
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE3, new byte[]{DEV_STATE, 0}, (byte) 0, null);
        // Writes dev_id's low byte into index 7 of the frame cmd returned, so that frame must be
        // at least eight bytes long.
        ret[7] = (byte) dev_id;
        return ret;
    }

    public static byte[] getEasyState(int address, int dev_id) {
        byte DEV_STATE = (byte) 0xEA;
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE9, new byte[]{DEV_STATE, 0}, (byte) 0, null);
        ret[7] = (byte) 1;
        return ret;
    }

    public static byte[] setBlink(int address) {
        byte[] ret;
        byte CMD_TYPE = (byte) 0xE0;
        // Unicast and group targets use different opcodes, 0xE0 and 0xE1; setScene makes the same
        // choice.
        if (isGroup(address)) {
            CMD_TYPE = (byte) 0xE1;
        }
        ret = MeshCommandProtocol.cmd(getAddress(address), CMD_TYPE, new byte[]{0x0, 0, 0}, (byte) 0x2, new byte[]{0x00});
        return ret;
    }

    public static byte[] setColor(int address, int color, int lum) {
        byte[] ret;
        byte VIS = (byte) 0xE3;
        // Sends red, green and blue from bits 23..16, 15..8 and 7..0, then lum's low byte; alpha
        // in bits 31..24 is dropped, so 0xFF336699 with lum 80 gives 0x33, 0x66, 0x99, 0x50.
        ret = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE1, new byte[]{VIS, 0}, (byte) 0xFE, new byte[]{
                (byte) ((color >> 16) & 0xFF),
                (byte) ((color >> 8) & 0xFF),
                (byte) (color & 0xFF),
                (byte) (lum & 0xFF)
        });
        return ret;
    }

    public static byte[] setTemp(int address, int temp, int lum) {
        byte[] ret;
        byte VIS = (byte) 0xE3;

        // Both values go big-endian here, high byte first: lum 300 (0x012C) and temp 4000 (0x0FA0)
        // give 0x01, 0x2C, 0x0F, 0xA0.
        ret = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE1, new byte[]{VIS, 0}, (byte) 0xFF, new byte[]{
                (byte) ((lum >> 8) & 0xFF),
                (byte) (lum & 0xFF),
                (byte) ((temp >> 8) & 0xFF),
                (byte) (temp & 0xFF)
        });
        return ret;
    }

    public static byte[] setScene(int address, int scene) {
        byte CMD_TYPE = (byte) 0xE0;
        if (isGroup(address)) {
            CMD_TYPE = (byte) 0xE1;
        }

        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), CMD_TYPE, new byte[]{0x0, 0, 0}, (byte) 0x1, new byte[]{
                (byte) (scene & 0xFF)
        });
        return ret;
    }

    public static byte[] setColorAndLum(int address, int color, int lum) {
        LogUtil.d(TAG, "setColorAndLum() called with: address = [" + address + "], color = [" + color + "], lum = [" + lum + "]");
        byte CMD_TYPE = (byte) 0xED;
        if (isGroup(address)) {
            CMD_TYPE = (byte) 0xE8;
        }

        // Luminance goes little-endian in two bytes, followed by the three colour channels, five
        // bytes in all.
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), CMD_TYPE, new byte[]{0x0, 0, 0}, (byte) 0x0, new byte[]{
                (byte) (lum & 0xFF),
                (byte) ((lum >> 8) & 0xFF),

                (byte) (Color.red(color) & 0xFF),
                (byte) (Color.green(color) & 0xFF),
                (byte) (Color.blue(color) & 0xFF),
        });

        return ret;
    }


    public static byte[] setTempAndLum(int address, int temp, int lum) {
        LogUtil.d(TAG, "setTempAndLum() called with: address = [" + address + "], temp = [" + temp + "], lum = [" + lum + "]");

        byte CMD_TYPE = (byte) 0xEB;
        if (isGroup(address)) {
            CMD_TYPE = (byte) 0xE7;
        }

        // Both values go little-endian here, unlike setTemp: lum 300 and temp 4000 give 0x2C,
        // 0x01, 0xA0, 0x0F.
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), CMD_TYPE, new byte[]{0x0, 0, 0}, (byte) 0x0, new byte[]{
                (byte) (lum & 0xFF),
                (byte) ((lum >> 8) & 0xFF),

                (byte) (temp & 0xFF),
                (byte) ((temp >> 8) & 0xFF),
        });

        return ret;
    }

    public static byte[] reset(int address, int dev_id) {
        byte CMD_TYPE = (byte) 0xE0;

        // Uses opcode 0xE0 even for a group address, and carries only dev_id's low byte as its
        // payload.
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), CMD_TYPE, new byte[]{0x0, 0, 0}, (byte) 0x4,
                new byte[]{(byte) dev_id});
        return ret;
    }

    public static byte[] getVersion(int address) {
        byte KEY = (byte) 0xE6;
        byte[] ret = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE5, new byte[]{KEY, 0}, (byte) 0, null);
        return ret;
    }


}
