package com.dradafen.smart.manager.sigmesh.controller;

/**
 * Builds the byte frame of a vendor light command: destination address (2 bytes, little-endian),
 * command type, header bytes, sub command, then the parameters; padded with zeros to at least
 * MIN_LENGTH bytes.
 */
public class MeshCommandProtocol {

    static final int MIN_LENGTH = 10;

    public static byte[] cmd(byte[] address, byte cmdType, byte[] header, byte subCmd, byte[] params) {
        int headerLen = header == null ? 0 : header.length;
        int paramsLen = params == null ? 0 : params.length;
        int length = address.length + 1 + headerLen + 1 + paramsLen;
        byte[] frame = new byte[Math.max(length, MIN_LENGTH)];
        int pos = 0;
        System.arraycopy(address, 0, frame, pos, address.length);
        pos += address.length;
        frame[pos++] = cmdType;
        if (headerLen > 0) {
            System.arraycopy(header, 0, frame, pos, headerLen);
            pos += headerLen;
        }
        frame[pos++] = subCmd;
        if (paramsLen > 0) {
            System.arraycopy(params, 0, frame, pos, paramsLen);
        }
        return frame;
    }
}
