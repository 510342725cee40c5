package app.mqtt;

import com.dradafen.smart.common.LogUtil;

public class RetryCounter {

	public long retryTime = -1;
	public static final RetryCounter INSTANCE = new RetryCounter();


	public void reset() {
		this.retryTime = -1;
		LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQRetryCounter","重置 close RetryTime 为: " + retryTime);
	}

	/**
	 * Advances the retry delay (0, then 1500, then doubling) until it exceeds 30000,
	 * and returns half of the new value.
	 */
	public long getRetryTime() {
		LogUtil.tagLog(LogUtil.FLAG_MQTT,"MQRetryCounter","getRetryTime() called retryTime="+retryTime);
		if (retryTime > 1000*30) {
			return retryTime;
		}
		if (retryTime == -1L) {
			retryTime = 0L;
		} else {
			if (retryTime == 0L) {
				retryTime = 1500L;
			} else {
				retryTime = retryTime << 1;
			}
		}

		return retryTime >> 1;
	}
}
