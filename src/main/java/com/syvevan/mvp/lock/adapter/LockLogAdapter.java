/*
 * Turns lock log records into two text lines per row. convert picks a description builder by
 * logType: 0 unlock, 1 error, 2 key change. It builds the second line from the record's time,
 * counted in seconds from a fixed base, and adds the battery level for unlocks. For password,
 * fingerprint and card codes, it looks up the matching entry in the list passed to setIcKeys to
 * name the member and remark. Until that list is set, records fall back to the key number or the
 * administrator-password text. The list is read at bind time, so rows bound before it arrives need
 * rebinding.
 */
package com.syvevan.mvp.lock.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarolia.library.module.LockLog;
import com.dradafen.iot.R;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.List;
import java.util.Locale;

public class LockLogAdapter extends BaseQuickAdapter<LockLog, BaseViewHolder> {

    /**
     * Milliseconds of 2000-01-01 00:00:00, parsed once in the constructor; each record's logTime
     * counts seconds from this point.
     */
    private long startTime;
    /**
     * Server-side keys matched against records by type and code; it stays null until setIcKeys is
     * called, and every lookup checks for that.
     */
    private List<IcKeysModule.IcKey> mIcKeys;

    public LockLogAdapter(List<LockLog> data, Fragment fragment) {
        super(R.layout.item_lock_log, data);
        startTime = TimeUtils.string2Millis("2000-01-01 00:00:00");
    }

    @Override
    protected void convert(BaseViewHolder helper, LockLog item) {
        // logType 0, 1 and 2 select the unlock, error and key-change builders; any other value
        // shows the unknown-type text with its number.
        helper.setText(R.id.tv_lock_log1,
                item.logType == 0 ? getUnlockLog(item) :
                item.logType == 1 ? getErrorLog(item) :
                item.logType == 2 ? getKeyLog(item) :
                String.format(Locale.getDefault(), "未知日志类型(%d)", item.logType));
        // The 1000L multiplier keeps the arithmetic in long. For example, logTime 86400 gives
        // startTime plus 86,400,000 ms, which prints as 2000-01-02 00:00:00.
        String createdAt = "", logTime = TimeUtils.millis2String(startTime + item.logTime * 1000L);

        if (item.logType == 0) {
            logTime = String.format(Locale.getDefault(), "%s 电量:%d", logTime, item.battery);
        } else if (item.logType == 2) {
            if (mIcKeys != null) {
                for (IcKeysModule.IcKey icLog : mIcKeys) {
                    if (icLog.getType() == item.keyType && icLog.getCode() == item.keyCode) {
                        createdAt = icLog.getCreatedAt();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(createdAt)) {
                    logTime = createdAt;
                }
            }
        }

        helper.setText(R.id.tv_lock_log2, logTime);
    }

    private String getUnlockLog(LockLog lockLog) {
        String logDesc = "";
        // keyType codes 0 to 7 each get their own wording; an unlisted code shows the
        // unknown-unlock text with the code.
        switch (lockLog.keyType) {
            case 0:
            case 1:
            case 2:
                // 密码 0 或者 指纹 1 或者 卡片 2
                String logType = "";
                if (lockLog.keyType == 0) {
                    logType = "密码钥匙";
                } else if (lockLog.keyType == 1) {
                    logType = "指纹钥匙";
                } else {
                    logType = "卡片钥匙";
                }
                String memberName = "", memo = "";
                boolean isOK = false;

                // Only the first key with the same type and code is used; without the key list,
                // isOK stays false.
                if (mIcKeys != null) {
                    for (IcKeysModule.IcKey lockKey : mIcKeys) {
                        if (lockKey.getType() == lockLog.keyType && lockKey.getCode() == lockLog.keyCode) {
                            isOK = true;
                            memberName = lockKey.getMember().getNickname();
                            memo = lockKey.getRemark();
                            break;
                        }
                    }
                }
                if (isOK) {
                    // A matched key whose member has an empty nickname shows only the key kind,
                    // which also drops the remark.
                    if (!TextUtils.isEmpty(memberName)) {
                        logDesc = String.format("%s开锁[成员:%s 备注:%s]", logType, memberName, memo);
                    } else {
                        logDesc = String.format("%s开锁", logType);
                    }
                } else {
                    // An unmatched code 0 is reported as the administrator password for any of the
                    // kinds 0 to 2. Other codes show the kind and number; for example, keyType 2
                    // with keyCode 5 gives the card-key label followed by number 5.
                    if (lockLog.keyCode == 0) {
                        logDesc = "管理员密码开锁";
                    } else {
                        logDesc = String.format(Locale.getDefault(), "%s [编号:%d]", logType, lockLog.keyCode);
                    }
                }
                break;
            case 3:
                logDesc = "蓝牙钥匙开锁";
                break;
            case 4:
                logDesc = String.format(Locale.getDefault(), "临时密码开锁[序号:%d]", lockLog.keyCode);
                break;
            // Reuses the logType variable declared in the case 0 to 2 branch, which is in scope
            // for the whole switch; it is assigned afresh here before use.
            case 5:
            case 6:
                // 在线时效 5 或者 离线时效 6
                logType = "";
                if (lockLog.keyType == 5) {
                    logType = "在线时效";
                } else {
                    logType = "离线时效";
                }
                // The hidden code privatePwd is appended only when privatePwdLength is positive.
                if (lockLog.privatePwdLength > 0) {
                    logDesc = String.format(Locale.getDefault(), "%s密码开锁[编号:%d,暗码:%s]", logType, lockLog.keyCode, lockLog.privatePwd);
                } else {
                    logDesc = String.format(Locale.getDefault(), "%s密码开锁[编号:%d]", logType, lockLog.keyCode);
                }
                break;
            case 7:
                logDesc = String.format(Locale.getDefault(), "面部识别开锁[编号:%d]", lockLog.keyCode);
                break;
            default:
                logDesc = String.format(Locale.getDefault(), "未知开锁日志:%d", lockLog.keyType);
        }
        return logDesc;
    }

    /**
     * errorCode 0 means front-panel damage, and codes 1 to 4 mean a failed attempt by fingerprint,
     * password, card or face; other codes show their number.
     */
    private String getErrorLog(LockLog lockLog) {
        String errorType;
        switch (lockLog.errorCode) {
            case 4:
                errorType = "试错(人脸)";
                break;
            case 3:
                errorType = "试错(卡片)";
                break;
            case 2:
                errorType = "试错(密码)";
                break;
            case 1:
                errorType = "试错(指纹)";
                break;
            case 0:
                errorType = "前面板被暴力破坏";
                break;
            default:
                errorType = String.format(Locale.getDefault(), "未知异常类型(%d)", lockLog.errorCode);
        }
        return String.format("异常日志[类型:%s]", errorType);
    }

    private String getKeyLog(LockLog lockLog) {
        String keyTypeDesc = ""; // 类型描述
        // Unlike the unlock case, every code here, unknown ones included, still produces an add or
        // delete message.
        switch (lockLog.keyType) {
            case 0:
                keyTypeDesc = "密码";
                break;
            case 1:
                keyTypeDesc = "指纹";
                break;
            case 2:
                keyTypeDesc = "卡片";
                break;
            case 3:
                keyTypeDesc = "蓝牙";
                break;
            case 4:
                keyTypeDesc = "临时";
                break;
            case 5:
                keyTypeDesc = "在线失效";
                break;
            case 6:
                keyTypeDesc = "离线失效";
                break;
            case 7:
                keyTypeDesc = "面部识别";
                break;
            default:
                keyTypeDesc = "未知类型";
        }
        String logDesc = ""; // 日志描述
        String memberName = "", memo = ""; // 成员姓名和备注
        // The member lookup covers only codes 0 to 2, so every other kind takes the member-less
        // branches below.
        if (lockLog.keyType == 0 || lockLog.keyType == 1 || lockLog.keyType == 2) {
            if (mIcKeys != null) {
                for (IcKeysModule.IcKey lockKey : mIcKeys) {
                    if (lockKey.getType() == lockLog.keyType && lockKey.getCode() == lockLog.keyCode) {
                        // 查找成员备注
                        memberName = lockKey.getMember().getNickname();
                        memo = lockKey.getRemark();
                        break;
                    }
                }
            }
        }
        // keyOperation 0 reads as add and any other value as delete, both here and in the branches
        // that follow.
        if (!TextUtils.isEmpty(memberName)) {
            // 成员存在
            if (lockLog.keyOperation == 0) {
                logDesc = String.format("添加%s钥匙[成员:%s 备注:%s]", keyTypeDesc, memberName, memo);
            } else {
                logDesc = String.format("删除%s钥匙[成员:%s 备注:%s]", keyTypeDesc, memberName, memo);
            }
        } else {
            // 成员不存在
            if (lockLog.keyType == 0 && lockLog.keyCode == 0) {
                // 管理员密码
                if (lockLog.keyOperation == 0) {
                    logDesc = "添加管理员密码";
                } else {
                    logDesc = "删除管理员密码";
                }
            } else if (lockLog.keyType == 5 || lockLog.keyType == 6) {
                // 在线和离线时效密码
                if (lockLog.keyOperation == 0) {
                    // Same rule as for unlocks: the hidden code is appended only when
                    // privatePwdLength is positive.
                    if (lockLog.privatePwdLength > 0) {
                        logDesc = String.format(Locale.getDefault(), "添加%s钥匙[编号:%d 暗码:%s]", keyTypeDesc, lockLog.keyCode, lockLog.privatePwd);
                    } else {
                        logDesc = String.format(Locale.getDefault(), "添加%s钥匙[编号:%d]", keyTypeDesc, lockLog.keyCode);
                    }
                } else {
                    if (lockLog.privatePwdLength > 0) {
                        logDesc = String.format(Locale.getDefault(), "删除%s钥匙[编号:%d 暗码:%s]", keyTypeDesc, lockLog.keyCode, lockLog.privatePwd);
                    } else {
                        logDesc = String.format(Locale.getDefault(), "删除%s钥匙[编号:%d]", keyTypeDesc, lockLog.keyCode);
                    }
                }
            } else {
                if (lockLog.keyOperation == 0) {
                    logDesc = String.format(Locale.getDefault(), "添加%s钥匙[编号:%d]", keyTypeDesc, lockLog.keyCode);
                } else {
                    logDesc = String.format(Locale.getDefault(), "删除%s钥匙[编号:%d]", keyTypeDesc, lockLog.keyCode);
                }
            }
        }
        return logDesc;
    }

    public List<IcKeysModule.IcKey> getIcKeys() {
        return mIcKeys;
    }

    /**
     * Replaces the lookup list; rows already bound show member names and creation times only after
     * they are rebound.
     */
    public void setIcKeys(List<IcKeysModule.IcKey> icKeys) {
        this.mIcKeys = icKeys;
    }
}
