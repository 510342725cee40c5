/*
 * Holds the preset weekly repeat masks and maps a mask to its preset position; repeatMasks and the
 * names from getRepeatTypeNames share one order.
 */
package app.device.command;

public class RepeatConfig {

    public static final int BITS_NONE = Integer.parseInt("00000000",2);
    public static final int BITS_SPECIAL = Integer.parseInt("10000000",2);
    /**
     * BITS_ALL is 127, the low seven bits, and equals BITS_WORKDAYS (31, the low five bits)
     * combined with BITS_WEEKEND (96, bits 5 and 6); BITS_SPECIAL is 128, the bit above them.
     */
    public static final int BITS_ALL = Integer.parseInt("01111111",2);
    public static final int BITS_WORKDAYS = Integer.parseInt("00011111",2);
    public static final int BITS_WEEKEND = Integer.parseInt("01100000",2);
    public static int[] repeatMasks = { BITS_NONE, BITS_ALL, BITS_WORKDAYS,BITS_WEEKEND,BITS_SPECIAL};
    public static volatile RepeatConfig instance = null;

    public RepeatConfig() {
        String[] repeatTypeNames = {"仅执行一次","每天","工作日","周末","自定义"};
        String[] weekNames = {"周日","周一","周二","周三","周四","周五","周六"};
    }

    public static RepeatConfig getInstance(){
        if (instance == null){
            synchronized (RepeatConfig.class){
                if (instance == null){
                    instance = new RepeatConfig();
                }
            }
        }
        return instance;
    }

    //获取某预设周期模式在数组中的位置，如果不是预设，返回-1
    public int indexOfMask(int repeatMask) {
        // The whole mask must match, so 31 gives 2 and 96 gives 3, while 33 or any other
        // combination gives -1.
        for (int i = 0; i < repeatMasks.length; i++) {
            if(repeatMask == repeatMasks[i]) {
                return i;
            }
        }
        return -1;
    }

    public String[] getRepeatTypeNames() {
        return new String[]{"once","every","week","rest","self"};
    }
}
