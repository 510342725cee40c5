package app.net.esptouch;

/**
 * The timing of an EspTouch run: guide codes for guideCodeDuration every guideCodePeriod, data
 * codes in between, rounds of roundTimeout, repeatCount rounds, then waitTimeout for answers.
 * Packets go to the LAN broadcast address (UdpConstants.BROADCAST_ADDRESS).
 */
public class EspTouchParams {

    public int resultCount = 1;
    public int repeatCount = 1;
    public long waitTimeout = 58000;
    public long guideCodeDuration = 2000;
    public long guideCodeInterval = 8;
    public long dataCodeInterval = 8;
    public long roundTimeout = 4000;

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public long getGuideCodePeriod() {
        return roundTimeout;
    }

    public String getTargetHostname() {
        return app.cmd.packet.UdpConstants.BROADCAST_ADDRESS;
    }

    public int getTargetPort() {
        return 7001;
    }
}
