/*
 * Holds one page of log entries plus the totals totalNum and totalPage; each entry is a LoggerBean
 * with id, type, title, content, hid and creation time. Unlike LogInfo, getDataList returns the
 * field as is, so it may be null.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * <p>Title: 日志列表</p>
 *
 */
public class LoggerResult {
    /**
     * totalNum and totalPage are stored independently; nothing here derives one from the other or
     * from the list size.
     */
    public int totalNum;
    public int totalPage;
    public List<LoggerBean> dataList;

    public List<LoggerBean> getDataList() {
        return dataList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setDataList(List<LoggerBean> dataList) {
        this.dataList = dataList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Static nested class, so entries can be created without a LoggerResult.
     */
    public static class LoggerBean {
        //创建时间
        public long createTime;
        /**
         * hid is an int that defaults to 0 when not set.
         */
        public int hid;

        //日志内容
        public String logContent;

        //日志id
        public int logId;

        //日志类型
        public int logType;
        //日志标题
        public String title;

        public long getCreateTime() {
            return createTime;
        }

        public int getHid() {
            return hid;
        }

        public String getLogContent() {
            return logContent;
        }

        public int getLogId() {
            return logId;
        }

        /**
         * logType is an int; this class maps none of its values.
         */
        public int getLogType() {
            return logType;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public void setLogContent(String logContent) {
            this.logContent = logContent;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public void setLogType(int logType) {
            this.logType = logType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
