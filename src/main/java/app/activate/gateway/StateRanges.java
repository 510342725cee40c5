/*
 * Bounds that ConfigStateManager.classify uses to group state codes into 0 alone, 1 to 5, and 6 to
 * 9.
 */
package app.activate.gateway;

public class StateRanges {

	public static int CODE_ZERO = 0;
	public static int RANGE_ONE_MIN = 1;
	public static int RANGE_ONE_MAX = 5;
	public static int RANGE_TWO_MIN = 6;
	public static int RANGE_TWO_MAX = 9;
}
