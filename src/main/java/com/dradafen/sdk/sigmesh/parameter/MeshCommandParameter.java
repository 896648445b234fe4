/*
 * Collects a mesh command's target, opcodes, payload and timing in the base map and builds a
 * MeshCommand from them with toCommand. toCommand reads the net and app key indexes from the
 * MeshService singleton and wraps the payload in a three-byte header when a sub-opcode is set.
 * Unset values fall back to defaults: address -1, timeout 1500, spacing 300, delay 0, and 0 for
 * the other numbers.
 */
package com.dradafen.sdk.sigmesh.parameter;

import com.dradafen.sdk.common.ResultCallBack;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.MeshCommand;

public class MeshCommandParameter extends BaseParameter {

    private final static String COMMAND_OPCODE = "COMMAND_OPCODE";

    private final static String COMMAND_OPCODE_SUB = "COMMAND_OPCODE_SUB";

    private final static String COMMAND_PARAMS = "COMMAND_PARAMS";

    private final static String COMMAND_ADDRESS = "COMMAND_ADDRESS";

    private final static String COMMAND_TIMEOUT = "COMMAND_TIMEOUT";

    private final static String COMMAND_DELAYED = "COMMAND_DELAYED";

    private final static String COMMAND_TID = "COMMAND_TID";

    private final static String COMMAND_RETRY_MAX = "COMMAND_RETRY_MAX";

    private final static String COMMAND_RESPONSE_OPCODE = "COMMAND_RESPONSE_OPCODE";

    private final static String COMMAND_RESPONSE_MAX = "COMMAND_RESPONSE_MAX";

    private final static String COMMAND_SPACE = "COMMAND_SPACE";

    /**
     * Kept as a plain field outside the parameter map, so getParams does not include it.
     */
    public ResultCallBack mCallBack;

    public int getCommandAddress() {
        return getInt(COMMAND_ADDRESS, -1);
    }

    public long getCommandDelay() {
        return getLong(COMMAND_DELAYED, 0);
    }

    public int getCommandOpSubcode() {
        return getInt(COMMAND_OPCODE_SUB, 0);
    }

    public int getCommandOpcode() {
        return getInt(COMMAND_OPCODE, 0);
    }

    public byte[] getCommandParams() {
        return getByteArray(COMMAND_PARAMS);
    }

    public int getCommandRepMax() {
        return getInt(COMMAND_RESPONSE_MAX, 0);
    }

    public int getCommandRepOpcode() {
        return getInt(COMMAND_RESPONSE_OPCODE, 0);
    }

    public long getCommandSpace() {
        return getLong(COMMAND_SPACE, 300);
    }

    public int getCommandTid() {
        return getInt(COMMAND_TID, 0);
    }

    public long getCommandTimeout() {
        return getLong(COMMAND_TIMEOUT, 1500);
    }

    public MeshCommandParameter setCommandAddress(int commandAddress) {
        set(COMMAND_ADDRESS, commandAddress);
        return this;
    }

    public MeshCommandParameter setCommandDelay(long delay) {
        set(COMMAND_DELAYED, delay);
        return this;
    }

    public MeshCommandParameter setCommandOpSubcode(int command) {
        set(COMMAND_OPCODE_SUB, command);
        return this;
    }

    public MeshCommandParameter setCommandOpcode(int command) {
        set(COMMAND_OPCODE, command);
        return this;
    }

    public MeshCommandParameter setCommandParams(byte[] params) {
        set(COMMAND_PARAMS, params);
        return this;
    }

    /**
     * Its argument is stored as the response maximum, which toCommand passes to
     * MeshCommand.newInstance.
     */
    public MeshCommandParameter setCommandRepMax(int retryCount) {
        set(COMMAND_RESPONSE_MAX, retryCount);
        return this;
    }

    public MeshCommandParameter setCommandResponseOpcode(int command) {
        set(COMMAND_RESPONSE_OPCODE, command);
        return this;
    }

    public MeshCommandParameter setCommandSpace(long timeout) {
        set(COMMAND_SPACE, timeout);
        return this;
    }

    public MeshCommandParameter setCommandTid(int tid) {
        set(COMMAND_TID, tid);
        return this;
    }

    public MeshCommandParameter setCommandTimeout(long timeout) {
        set(COMMAND_TIMEOUT, timeout);
        return this;
    }

    /**
     * Returns null when building fails, because any exception is caught and printed.
     */
    public MeshCommand toCommand() {
        try {
            // Arguments go in the order net key index, app key index, response maximum, address,
            // opcode.
            MeshCommand meshCommand = MeshCommand.newInstance(MeshService.getInstance().netKeyIndex,
                    MeshService.getInstance().appKeyIndex, getCommandRepMax(),
                    getCommandAddress(), getCommandOpcode());
            // Sub-opcode 0 sends the payload unchanged; any other value wraps it.
            if (getCommandOpSubcode() == 0) {
                meshCommand.params = getCommandParams();
            } else {
                // With no payload set this is null, and the length read below throws, so toCommand
                // returns null.
                byte[] cachePara = getCommandParams();
                int cacheOpcode = getCommandRepOpcode();
                int cacheTid = getCommandTid();
                // The header is three bytes, plus one trailing byte for a nonzero tid. Example:
                // payload {0x01,0x02}, response opcode 0x1C3, sub-opcode 5 and tid 7 give
                // {0xC3,0x02,0x05,0x01,0x02,0x07}; with tid 0 they give
                // {0xC3,0x00,0x05,0x01,0x02}.
                byte[] workPara = new byte[cachePara.length + (cacheTid == 0 ? 3 : 4)];
                workPara[0] = (byte) (cacheOpcode & 0xFF);
                // The byte cast keeps the low eight bits, so sub-opcode 0x105 writes 0x05.
                workPara[2] = (byte) getCommandOpSubcode();
                if (cacheTid == 0) {
                    workPara[1] = 0;
                } else {
                    // Only the low byte of the length is kept, so a 300-byte payload records 44.
                    workPara[1] = (byte) (cachePara.length & 0xFF);
                    workPara[workPara.length - 1] = (byte) (cacheTid & 0xFF);
                }
                System.arraycopy(cachePara, 0, workPara, 3, cachePara.length);
                meshCommand.params = workPara;
            }
            return meshCommand;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
