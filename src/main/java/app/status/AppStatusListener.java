package app.status;

/**
 * APP状态变更监听器
 */
public interface AppStatusListener {
}
