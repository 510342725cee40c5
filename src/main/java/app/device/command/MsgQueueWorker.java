/*
 * Loops forever on its own thread, handling one queued message at a time for its MsgLimiter. Each
 * round it waits on the worker monitor while the queue is empty, informs the head's device, sleeps
 * for the computed interval, then removes the head and thins out later messages that share its
 * key.
 */
package app.device.command;

import java.util.ArrayList;
import java.util.List;

public class MsgQueueWorker extends Thread{

    public final MsgLimiter msgLimiter;

    public MsgQueueWorker(MsgLimiter msgLimiter) {
        this.msgLimiter = msgLimiter;
    }

    @Override
    public void run() {
        while (true) {
            if (MsgLimiter.getQueue(msgLimiter).size() <= 0){
                synchronized (MsgLimiter.getWorker(msgLimiter)){
                    try {
                        MsgLimiter.writeLog(msgLimiter, " queue == wait");
                        // The size is checked again under the lock, so a message added and
                        // notified between the outer check and taking the lock is not missed.
                        if (MsgLimiter.getQueue(msgLimiter).size() <= 0) MsgLimiter.getWorker(msgLimiter).wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // After a wake-up the queue may still be empty, so the loop starts over instead of
            // reading index 0.
            if (MsgLimiter.handling.get() || MsgLimiter.getQueue(msgLimiter).size() <= 0){
                continue;
            }
            MsgLimiter.handling.set(true);
            MsgLimiter.QueuedMsg head = MsgLimiter.getQueue(msgLimiter).get(0);
            MsgLimiter.writeLog(msgLimiter, new StringBuilder(" handle == msg ").append(head.getKey()).append(" start").toString());
            //处理头部消息
            MsgLimiter.informDevice(msgLimiter, head.did);
            // The size still counts the head, which stays queued until after the sleep.
            long interval = MsgLimiter.calcInterval(msgLimiter, MsgLimiter.getQueue(msgLimiter).size());
            try {
                sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MsgLimiter.writeLog(msgLimiter, new StringBuilder(" handle == msg ").append(head.getKey()).append(" end interval = ").append(interval).toString());
            if (MsgLimiter.getQueue(msgLimiter).size() > 0) {
                MsgLimiter.getQueue(msgLimiter).remove(head);
                // Only messages matching the head are collected, and all but the last of them are
                // removed below, so of copies at 200, 500 and 800 only the one at 800 stays
                // queued.
                List<MsgLimiter.QueuedMsg> deleteMsgList = new ArrayList<>();
                //排除重复的指令
                for (MsgLimiter.QueuedMsg msg : MsgLimiter.getQueue(msgLimiter)) {
                    //时间小于规定时间，判定为重复
                    if (msg.getKey().equals(head.getKey())) {
                        // Counts as a duplicate only within limitTime of the head's creation: with
                        // limitTime 1000 and the head at 0, copies at 200, 500 and 800 qualify and
                        // one at 1500 does not.
                        if (msg.createTime - head.createTime < MsgLimiter.getLimitParam(msgLimiter).getLimitTime()) {//同样的指令小于规定间隔时间
                            deleteMsgList.add(msg);
                        }
                    }
                }
                //删除最后一个之前同样的指令
                for (int i = 0; i < deleteMsgList.size() - 1; i++) {
                    MsgLimiter.QueuedMsg queuedMsg = deleteMsgList.get(i);
                    MsgLimiter.getQueue(msgLimiter).remove(queuedMsg);
                    MsgLimiter.writeLog(msgLimiter, new StringBuilder(" delete == msg ").append(queuedMsg.toString()).toString());
                }
            }
            MsgLimiter.handling.set(false);
        }
    }
}
