/*
 * Collects a mesh command's settings in BaseParameter's map and turns them into a MeshCommand in
 * toCommand. When a key is unset, the getters supply defaults: address -1, timeout 1500, space
 * 300, params null, and 0 for the opcodes, response count, delay and tid. toCommand takes the net
 * and app key indexes from MeshService's shared instance. When a sub opcode is set, it wraps the
 * params in a framed byte array.
 */
package com.dradafen.sdk.sigmesh.parameter;

import com.dradafen.sdk.common.ResultCallBack;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.MeshCommand;

public class MeshCommandParameter extends BaseParameter{

    public static final String COMMAND_OPCODE = "COMMAND_OPCODE";
    public static final String COMMAND_RESPONSE_OPCODE = "COMMAND_RESPONSE_OPCODE";
    public static final String COMMAND_OPCODE_SUB = "COMMAND_OPCODE_SUB";
    public static final String COMMAND_RESPONSE_MAX = "COMMAND_RESPONSE_MAX";
    public static final String COMMAND_ADDRESS = "COMMAND_ADDRESS";
    public static final String COMMAND_DELAYED = "COMMAND_DELAYED";
    public static final String COMMAND_PARAMS = "COMMAND_PARAMS";
    public static final String COMMAND_TIMEOUT = "COMMAND_TIMEOUT";
    public static final String COMMAND_RETRY_MAX = "COMMAND_RETRY_MAX";
    public static final String COMMAND_SPACE = "COMMAND_SPACE";
    public static final String COMMAND_TID = "COMMAND_TID";

    /**
     * A callback kept as a field rather than in mParams, so getParams() does not contain it.
     */
    public ResultCallBack mCallBack;



    public int getCommandOpcode() {
        return getInt(COMMAND_OPCODE,0);
    }

    public int getCommandRepOpcode() {
        return getInt(COMMAND_RESPONSE_OPCODE,0);
    }

    public int getCommandOpSubcode() {
        return getInt(COMMAND_OPCODE_SUB,0);
    }

    public int getCommandRepMax() {
        return getInt(COMMAND_RESPONSE_MAX,0);
    }

    public long getCommandDelay() {
        return getLong(COMMAND_DELAYED,0);
    }

    public byte[] getCommandParams() {
        return getByteArray(COMMAND_PARAMS);
    }

    public int getCommandAddress() {
        return getInt(COMMAND_ADDRESS,-1);
    }

    public long getCommandTimeout(){
        return getLong(COMMAND_TIMEOUT,1500);
    }

    public long getCommandSpace(){
        return getLong(COMMAND_SPACE,300);
    }

    public int getCommandTid(){
        return getInt(COMMAND_TID,0);
    }


    public MeshCommandParameter setCommandOpcode(int opcode) {
        super.set(COMMAND_OPCODE,opcode);
        return this;
    }
    public MeshCommandParameter setCommandResponseOpcode(int repOpcode) {
        super.set(COMMAND_RESPONSE_OPCODE,repOpcode);
        return this;
    }

    public MeshCommandParameter setCommandOpSubcode(int opSubcode) {
        super.set(COMMAND_OPCODE_SUB,opSubcode);
        return this;
    }

    public MeshCommandParameter setCommandRepMax(int repMax) {
        super.set(COMMAND_RESPONSE_MAX,repMax);
        return this;
    }

    public MeshCommandParameter setCommandDelay(long delay) {
        super.set(COMMAND_DELAYED,delay);
        return this;
    }

    public MeshCommandParameter setCommandParams(byte[] params) {
        super.set(COMMAND_PARAMS,params);
        return this;
    }

    public MeshCommandParameter setCommandAddress(int address) {
        super.set(COMMAND_ADDRESS,address);
        return this;
    }

    public MeshCommandParameter setCommandTimeout(long timeout) {
        super.set(COMMAND_TIMEOUT,timeout);
        return this;
    }

    public MeshCommandParameter setCommandSpace(long space) {
        super.set(COMMAND_SPACE,space);
        return this;
    }


    public MeshCommandParameter setCommandTid(int tid) {
        super.set(COMMAND_TID,tid);
        return this;
    }


    /**
     * Returns null instead of throwing when anything inside fails, such as the MeshService lookup
     * or building the command; the stack trace is printed first. Callers must check for null.
     */
    public MeshCommand toCommand(){
        try{


            MeshCommand command = MeshCommand.newInstance(
                    MeshService.getInstance().netKeyIndex,
                    MeshService.getInstance().appKeyIndex,
                    getCommandRepMax(),
                    getCommandAddress(),
                    getCommandOpcode());



            // With no sub opcode, the params array is passed through unchanged and is null if it
            // was never set.
            if(getCommandOpSubcode() == 0){

                command.params = getCommandParams();

            }else{

                // In this branch params must be set: a null array throws at params.length, and the
                // catch turns that into a null result.
                byte[] params = getCommandParams();

                int opcodeRep = getCommandRepOpcode();

                int tid = getCommandTid();

                // response opcode, length, sub opcode, params, optional tid
                int arrayLength = 1
                                + 1
                                + 1
                                + params.length
                                + (tid == 0 ? 0 : 1);

                // Example: params {0x01, 0x02}, response opcode 0x1C5, sub opcode 5 and tid 7 give
                // length 1+1+1+2+1 = 6 and bytes [0xC5, 2, 5, 0x01, 0x02, 7]. With tid 0 the
                // length is 5 and the length byte is 0.
                byte[] commandParams = new byte[arrayLength];

                // Only the low 8 bits of the response opcode are kept, so 0x1C5 becomes 0xC5.
                commandParams[0] = (byte)(opcodeRep & 0xff);

                commandParams[2] = (byte)getCommandOpSubcode();

                // The length byte is filled only when a tid is appended. It holds params.length
                // mod 256, so 300 bytes of params record 44.
                if(tid == 0){
                    commandParams[1] = 0;
                }else{
                    commandParams[1] = (byte)(params.length & 0xff);
                    commandParams[arrayLength -1] = (byte)(tid & 0xff);
                }

                // Params start at index 3, after the three header bytes, and end at index 2 +
                // params.length, leaving the last slot free for the tid.
                System.arraycopy(params,0,commandParams,3,params.length);



                command.params = commandParams;

            }

            return command;

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

}
